/*
 * Holds three strings, five longs and eight strings named in pairs from 11 to 42, as public fields
 * with no methods, so callers read and write them directly.
 */
package com.belrera.wallpaper.hd;

public class AdSettings {
    public String gain;
    public long bisujaksha;
    public long cores;
    public long faraz;
    public long microscopy;
    public long nitrate;
    public String unrelated;
    public String leicester;
    public String sopan;
    public String brake11;
    public String brake12;
    public String brake21;
    public String brake22;
    public String brake31;
    public String brake32;
    public String brake41;
    public String brake42;
}
