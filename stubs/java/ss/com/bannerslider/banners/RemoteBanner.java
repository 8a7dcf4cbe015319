// Stand-in for the ss.com.bannerslider library, which no registry serves: a banner shown from an image URL.
package ss.com.bannerslider.banners;

public class RemoteBanner extends Banner {

    private String url;

    public RemoteBanner(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
