// Stand-in for the ss.com.bannerslider library, which no registry serves: the base type of a banner.
package ss.com.bannerslider.banners;

public abstract class Banner {
}
