/*
 * Parses a comma-separated rule of at least eight fields into six long limits, a network name and
 * an ad id, ignoring fields past the eighth. If there are fewer than eight fields, or any of the
 * first six does not parse as a long once spaces are removed, every number stays 0 and both
 * strings are empty. area builds one rule from brake31 and one from brake32 and compares AdManager
 * counts with these limits.
 */
package com.belrera.wallpaper.hd;

public class farid {

        long impressionLimit;
	    long timerSpeed;
        long beforeLimit;
        long showAfter;
        long showEvery;
        long beginningsLimit;
        String network;
        String adId;
	
	public farid(String rule){
		// split drops trailing empty strings. So "1,2,3,4,5,6,net," gives seven fields and is
		// rejected, and an empty rule gives a single field.
		String [] fields = rule.split(",");
		
		if (fields.length > 7){
		 // Only the first six fields are checked. The network and id fields may hold any text,
		 // including an empty string.
		 if ((isNumeric(fields[0].replace(" ","")) && isNumeric(fields[1].replace(" ","")) && isNumeric(fields[2].replace(" ","")))){
				 if (isNumeric(fields[3].replace(" ","")) && isNumeric(fields[4].replace(" ","")) && isNumeric(fields[5].replace(" ",""))){
                         // All spaces are removed, even inside values. For example, "3, 1, 2, 4,
                         // 0, 5, AbC, x" gives impressionLimit 3, timerSpeed 1, beforeLimit 2,
                         // showAfter 4, showEvery 0, beginningsLimit 5, network "abc", adId "x".
                         impressionLimit = Long.parseLong(fields[0].replace(" ",""));
                         timerSpeed = Long.parseLong(fields[1].replace(" ",""));
						 beforeLimit = Long.parseLong(fields[2].replace(" ",""));
                         showAfter = Long.parseLong(fields[3].replace(" ",""));
                         showEvery = Long.parseLong(fields[4].replace(" ",""));
						 beginningsLimit = Long.parseLong(fields[5].replace(" ",""));
                         network = fields[6].replace(" ","").toLowerCase();
						 adId = fields[7].replace(" ","");
						        
				         // Raised to 1 only on the parsed path, so the example above ends with
				         // showEvery 1. The rejected paths keep it at 0.
				         if (showEvery < 1)
					      showEvery = 1;
					 
			         }	
				 else
				 {		
					// All three rejection branches set the same values, which match the field
					// defaults.
					impressionLimit = 0;
                    timerSpeed = 0;
                    beforeLimit = 0;
                    showAfter = 0;
                    showEvery = 0;
		            beginningsLimit = 0;
                    network = "";
	            	adId = "";	
				}
		 }
		 else
		 {
					impressionLimit = 0;
                    timerSpeed = 0;
                    beforeLimit = 0;
                    showAfter = 0;
                    showEvery = 0;
		            beginningsLimit = 0;
                    network = "";
	            	adId = "";	
		 }
		 
		}
		else
		{
					impressionLimit = 0;
                    timerSpeed = 0;
                    beforeLimit = 0;
                    showAfter = 0;
                    showEvery = 0;
		            beginningsLimit = 0;
                    network = "";
	            	adId = "";
		}
		
	}

    /**
     * Accepts exactly what Long.parseLong accepts: an optional sign followed by decimal digits
     * within long range. An empty string or an overflowing value returns false.
     */
    public boolean isNumeric(String str) {
        try {
            Long.parseLong(str);
        }
        catch (NumberFormatException nfe) {
            return false;
        }
        return true;
    }
}
