package cps;

/**
 * One cross-promotion entry of the config's cpsList ("burl", "surl", "link", "region"): a banner
 * image, a small image, the link a tap opens, and where it is shown ("global", or country codes
 * such as "US,GB").
 */
public class CpsItem {
    public String bannerUrl;
    public String imageUrl;
    public String link;
    public String region;
}
