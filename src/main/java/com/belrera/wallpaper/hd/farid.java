package com.belrera.wallpaper.hd;

/**
 * Eight comma-separated fields. Any rejected input leaves every number at 0 and both strings
 * empty.
 */
public class farid {

        long removes;
	    long devdutta;
        long placed;
        long tanzania;
        long wherever;
        long cracker;
        String deadly;
        String paul;
	
	public farid(String bholu){
		// split drops trailing empty fields. "1,2,3,4,5,6,7," gives 7 parts and falls to the zero
		// defaults, and fields beyond the eighth are ignored.
		String [] sulu = bholu.split(",");
		
		if (sulu.length > 7){
		 if ((isNumeric(sulu[0].replace(" ","")) && isNumeric(sulu[1].replace(" ","")) && isNumeric(sulu[2].replace(" ","")))){
				 if (isNumeric(sulu[3].replace(" ","")) && isNumeric(sulu[4].replace(" ","")) && isNumeric(sulu[5].replace(" ",""))){
                         // All spaces are removed, even inside values. For example, "3, 1, 2, 4,
                         // 0, 5, AbC, x" gives removes 3, devdutta 1, placed 2, tanzania 4,
                         // wherever 0, cracker 5, deadly "abc", paul "x".
                         removes = Long.parseLong(sulu[0].replace(" ",""));
                         devdutta = Long.parseLong(sulu[1].replace(" ",""));
						 placed = Long.parseLong(sulu[2].replace(" ",""));
                         tanzania = Long.parseLong(sulu[3].replace(" ",""));
                         wherever = Long.parseLong(sulu[4].replace(" ",""));
						 cracker = Long.parseLong(sulu[5].replace(" ",""));
                         deadly = sulu[6].replace(" ","").toLowerCase();
						 paul = sulu[7].replace(" ","");
						        
				         // Raised to 1 only on the parsed path, so the example above ends with
				         // wherever 1. The rejected paths keep it at 0.
				         if (wherever < 1)
					      wherever = 1;
					 
			         }	
				 else
				 {		
					removes = 0;
                    devdutta = 0;
                    placed = 0;
                    tanzania = 0;
                    wherever = 0;
		            cracker = 0;
                    deadly = "";
	            	paul = "";	
				}
		 }
		 else
		 {
					removes = 0;
                    devdutta = 0;
                    placed = 0;
                    tanzania = 0;
                    wherever = 0;
		            cracker = 0;
                    deadly = "";
	            	paul = "";	
		 }
		 
		}
		else
		{
					removes = 0;
                    devdutta = 0;
                    placed = 0;
                    tanzania = 0;
                    wherever = 0;
		            cracker = 0;
                    deadly = "";
	            	paul = "";
		}
		
	}

    /**
     * True when Long.parseLong accepts the text: an optional sign and digits within long range.
     * Empty or overflowing text gives false.
     */
    public boolean isNumeric(String str) {
        try {
            long i = Long.parseLong(str);
        }
        catch (NumberFormatException nfe) {
            return false;
        }
        return true;
    }
}
