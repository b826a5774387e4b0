/** Reads the AdsAttrs attribute ids through their index constants, and one layout id from both tables. */
public class AdsAttrsExample {
    /**
     * Pairs each id picked from the AdsAttrs array through its index constant with the R.attr id
     * of the same name, so a mismatch shows as two different hex values on one line.
     */
    public static void main(String[] args) {
        int[] adsAttrs = com.google.android.gms.ads.R.styleable.AdsAttrs;
        print("adSize", adsAttrs[com.google.android.gms.ads.R.styleable.AdsAttrs_adSize],
                com.google.android.gms.ads.R.attr.adSize);
        print("adSizes", adsAttrs[com.google.android.gms.ads.R.styleable.AdsAttrs_adSizes],
                com.google.android.gms.ads.R.attr.adSizes);
        print("adUnitId", adsAttrs[com.google.android.gms.ads.R.styleable.AdsAttrs_adUnitId],
                com.google.android.gms.ads.R.attr.adUnitId);
        // %08x pads each id to eight hex digits, so the top (package) byte of the two layout ids
        // can be compared at a glance.
        System.out.printf("layout.main: ads 0x%08x, impl 0x%08x%n",
                com.google.android.gms.ads.R.layout.main,
                com.google.android.gms.ads.impl.R.layout.main);
    }

    /**
     * Prints the id picked by index and the R.attr id side by side.
     */
    private static void print(String name, int fromStyleable, int attr) {
        System.out.printf("AdsAttrs_%s -> 0x%08x, R.attr.%s 0x%08x%n", name, fromStyleable, name, attr);
    }
}
