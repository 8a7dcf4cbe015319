// Stand-in for the ss.com.bannerslider library, which no registry serves: the banner tap callback.
package ss.com.bannerslider.events;

public interface OnBannerClickListener {
    void onClick(int position);
}
