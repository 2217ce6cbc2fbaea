package com.hg.framework.manager;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.hg.framework.FrameworkWrapper;
import com.hg.framework.core.R;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Root RelativeLayout holding the banner or offline banner, an optional coloured border, and an
 * optional remove-ads button. The layout is added to the framework view on construction and starts
 * GONE.
 */
public class AdBorder {
    
    // Configurable parameters
    public static final int DEFAULT_BORDER_SIZE = 16;
    /**
     * AARRGGBB hex with no prefix. It is parsed as a long and cast to int so that alpha values of
     * 0x80 and above fit.
     */
    public static final String DEFAULT_BORDER_COLOR = "FF000000";
    public static final String DEFAULT_OFFLINE_BANNER_URL = "http://www.studio.example";
    public static final String DEFAULT_ANCHOR = "top|center";
    
    private String mOfflineBannerUrl;
    private String mModuleIdentifier;
    
    private RelativeLayout mRootLayout;
    private ImageView mOfflineBanner;
    private View mAdView;
    
    private boolean mRemoveAdsButtonIsAnimating;
    private ImageView mRemoveAdButton;
    
    private Point mBannerSize;
    
    private boolean mBorderEnabled;
    private int mHorizontalAlignment;
    private int mVerticalAlignment;
    
    /**
     * Shared offline banner sizes in DP, filled once by the first constructor call.
     */
    private static ArrayList<Point> sBannerDimensions = null;
    
    /** Constructor
     * 
     * @param context is the context used to instantiate the views.
     * @param bannerSize is a Point containing the banner's width and height (in DP!).
     * @param anchor is a String in the format "top|center" defining the border's anchor.
     * @param color is a String containing the border color in AARRGGBB format (optional "0x" prefix).
     * @param borderSize is an integer defining the height (in DP) to add to the banner for the border. If there is no border, the banner will be centered to the specified anchor with no margin (besides the remove ads button).
     * @param offlineBannerUrl is the url to open if the user presses the offline banner.
     * @param moduleIdentifier is a String containing the ad backend's unique identifier.
     * @param addRemoveAdButton determines if a remove ads button will be added.
     * @param disableRemoveAdsBorderClick determines if clicks on the border are ignored.
     */
    public AdBorder(Context context, Point bannerSize, String anchor,
            String color, int borderSize, String offlineBannerUrl, String moduleIdentifier, boolean addRemoveAdButton, boolean disableRemoveAdsBorderClick) {
        if (sBannerDimensions == null) {
            sBannerDimensions = new ArrayList<Point>();
            sBannerDimensions.add(new Point(320, 50));
            sBannerDimensions.add(new Point(468, 60));
            sBannerDimensions.add(new Point(728, 90));
        }
        
        mModuleIdentifier = moduleIdentifier;
        // DP copy kept for getBannerPosition() and offline image matching. The bannerSize argument
        // itself is overwritten with pixel values below.
        mBannerSize = new Point(bannerSize);
        
        DisplayMetrics metrics = FrameworkWrapper.getDisplayMetrics();
        Activity activity = FrameworkWrapper.getActivity();
        if (borderSize > 0) {
            // With a border, the layout spans the full screen width. Its height is banner plus
            // border in DP, scaled by density. For example, (50 + 16) * 2.0 = 132 px.
            bannerSize.x = metrics.widthPixels;
            bannerSize.y = (int)((bannerSize.y + borderSize) * metrics.density);
            mBorderEnabled = true;
        } else {
            bannerSize.x = (int)(bannerSize.x * metrics.density);
            bannerSize.y = (int)(bannerSize.y * metrics.density);
            mBorderEnabled = false;
        }
        
        // parse the anchor
        anchor = anchor.toLowerCase(Locale.US);
        // Substring matching decides alignment. Left wins over right, and missing terms fall back
        // to centering.
        if (anchor.contains("left")) {
            mHorizontalAlignment = RelativeLayout.ALIGN_PARENT_LEFT;
        } else if (anchor.contains("right")) {
            mHorizontalAlignment = RelativeLayout.ALIGN_PARENT_RIGHT;
        } else {
            mHorizontalAlignment = RelativeLayout.CENTER_HORIZONTAL;
        }
        if (anchor.contains("top")) {
            mVerticalAlignment = RelativeLayout.ALIGN_PARENT_TOP;
        } else if (anchor.contains("bottom")) {
            mVerticalAlignment = RelativeLayout.ALIGN_PARENT_BOTTOM;
        } else {
            mVerticalAlignment = RelativeLayout.CENTER_VERTICAL;
        }
        
        // The button sits closer to the banner when a border is present.
        int adButtonPadding;
        if (mBorderEnabled) {
            adButtonPadding = (int)(5.0f * metrics.density);
        } else {
            adButtonPadding = (int)(20.0f * metrics.density);
        }
        
        
        // calculate the layout size for the root view
        Drawable adRemoveButtonDrawable = activity.getResources().getDrawable(R.drawable.remove_ads_button);
        int layoutExtraWidth = adButtonPadding + adRemoveButtonDrawable.getIntrinsicWidth();
        if (mHorizontalAlignment == RelativeLayout.CENTER_HORIZONTAL) {
            // When centered, the extra width is added on both sides so the banner stays centered
            // while the button occupies one side.
            layoutExtraWidth *= 2;
        }
        RelativeLayout.LayoutParams rootLayoutParams = new RelativeLayout.LayoutParams(bannerSize.x + layoutExtraWidth, bannerSize.y);
        rootLayoutParams.addRule(mHorizontalAlignment);
        rootLayoutParams.addRule(mVerticalAlignment);
        
        
        // setup the root view
        mRootLayout = new RelativeLayout(context);
        if (borderSize > 0) {
            // The "0x" prefix is stripped before parsing. The colour is only applied when a border
            // exists.
            mRootLayout.setBackgroundColor((int)Long.parseLong(color.replace("0x", ""), 16));
            if (!disableRemoveAdsBorderClick) {
                mRootLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AdManager.fireOnPressRemoveAdButton(mModuleIdentifier);
                    }
                });
            }
        }
        mRootLayout.setLayoutParams(rootLayoutParams);
        mRootLayout.setVisibility(View.GONE);
        
        
        // setup the remove ad button
        if (addRemoveAdButton) {
            mRemoveAdsButtonIsAnimating = false;
            mRemoveAdButton = new ImageView(activity);
            mRemoveAdButton.setImageDrawable(adRemoveButtonDrawable);
            mRemoveAdButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AdManager.fireOnPressRemoveAdButton(mModuleIdentifier);
                }
            });
        }
        
        // With a border, the button goes in the corner opposite the horizontal anchor, on the
        // anchored vertical edge.
        if (mBorderEnabled && addRemoveAdButton) {
            RelativeLayout.LayoutParams removeAdButtonParams = new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
                    android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
            if (mVerticalAlignment == RelativeLayout.ALIGN_PARENT_BOTTOM) {
                removeAdButtonParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            } else {
                removeAdButtonParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            }
            if (mHorizontalAlignment == RelativeLayout.ALIGN_PARENT_RIGHT) {
                removeAdButtonParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            } else {
                removeAdButtonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            }
            mRemoveAdButton.setPadding(adButtonPadding, adButtonPadding, adButtonPadding, adButtonPadding);
            mRootLayout.addView(mRemoveAdButton, removeAdButtonParams);
        }
        
        
        // setup the offline banner
        mOfflineBannerUrl = offlineBannerUrl != null ? offlineBannerUrl : DEFAULT_OFFLINE_BANNER_URL;
        mOfflineBanner = new ImageView(activity);
        // The id lets the borderless button be placed LEFT_OF or RIGHT_OF this view.
        mOfflineBanner.setId(R.id.adlayout);
        
        Drawable offlineBackground = getOfflineBannerImage();
        if (offlineBackground != null) {
            mOfflineBanner.setImageDrawable(offlineBackground);
        }
        mOfflineBanner.setOnClickListener(new View.OnClickListener() {   
            @Override
            public void onClick(View v) {
                FrameworkWrapper.openURL(mOfflineBannerUrl);
            }
        });
        // Added before the button, so the button draws above the banner.
        mRootLayout.addView(mOfflineBanner, getBannerPosition());
        
        // Add the remove ad button next to the offline banner without a border
        if (!mBorderEnabled && addRemoveAdButton) {
            int topPad = 0, botPad = 0, lftPad = 0, rghtPad = 0;
            RelativeLayout.LayoutParams removeAdButtonParams = new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
                    android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
            if (mVerticalAlignment == RelativeLayout.ALIGN_PARENT_BOTTOM) {
                topPad = adButtonPadding;
                removeAdButtonParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            } else {
                botPad = adButtonPadding;
                removeAdButtonParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            }
            if (mHorizontalAlignment == RelativeLayout.ALIGN_PARENT_RIGHT) {
                lftPad = adButtonPadding;
                removeAdButtonParams.addRule(RelativeLayout.LEFT_OF, mOfflineBanner.getId());
            } else {
                rghtPad = adButtonPadding;
                removeAdButtonParams.addRule(RelativeLayout.RIGHT_OF, mOfflineBanner.getId());
            }
            mRemoveAdButton.setPadding(lftPad, topPad, rghtPad, botPad);
            mRootLayout.addView(mRemoveAdButton, removeAdButtonParams);
        }
        
        // Insert the whole layout into the hierarchy
        FrameworkWrapper.addView(mRootLayout);
    }
    
    
    /** Controls the visibility of the AdBorder root layout.
     * 
     * @param visible Controls whether the AdBorder is made visible or invisible.
     */
    public void setVisible(boolean visible) {
        if (visible) {
            mRootLayout.setVisibility(View.VISIBLE);
        } else {
            mRootLayout.setVisibility(View.GONE);
        }
    }
    
    
    /** Returns whether the AdBorder is visible atleast partially. */
    public boolean isVisible() {
        return (mRootLayout.getVisibility() == View.VISIBLE);
    }
    
    
    /** Sets a View to display on the AdBorder. The banner is added above the background but below the remove button.
     * 
     * @param adView The View to add onto the AdBorder.
     */
    public void setAdView(View adView) {
        // Only one ad view is attached at a time.
        if (mAdView != null) {
            mRootLayout.removeView(mAdView);
        }
        
        mAdView = adView;
        
        if (mAdView != null) {
            mRootLayout.addView(mAdView, getBannerPosition());
            if (mRemoveAdButton != null) {
                // Keeps the remove-ads button above a newly added ad view.
                mRootLayout.bringChildToFront(mRemoveAdButton);
            }
        }
        
        // Clearing the ad view shows the offline banner again.
        if (mAdView == null && mOfflineBanner != null) {
            mOfflineBanner.setVisibility(View.VISIBLE);
        }
    }
    
    
    /** Hide the offline banner (if it exists). This function should be called by the ad backend class.
     */
    public void adReceived() {
        if (mOfflineBanner != null) {
            // INVISIBLE rather than GONE, so the offline banner keeps its space and its id stays
            // available for the button's position rules.
            mOfflineBanner.setVisibility(View.INVISIBLE);
        }
    }
    
    
    /** Show the offline banner (if it exists). This function should be called by the ad backend class.
     */
    public void adFailed() {
        if (mOfflineBanner != null) {
            mOfflineBanner.setVisibility(View.VISIBLE);
        }
    }
    
    
    /** Starts the remove ads button animation.
     */
    public void startRemoveAdButtonAnimation() {
        // An INVISIBLE button, as set by stopRemoveAdButtonAnimation(false), is not animated
        // again.
        if (mRemoveAdButton != null && !mRemoveAdsButtonIsAnimating && mRemoveAdButton.getVisibility() != View.INVISIBLE) {
            mRemoveAdsButtonIsAnimating = true;
            
            // disable the button clicks
            mRemoveAdButton.setClickable(false);
            
            // set image to the spinner
            mRemoveAdButton.setImageResource(R.drawable.remove_ads_spinner);
            
            // calculate the pivot points to center the rotation around the icon rather than the whole with its padding
            float pivotX = 0.5f, pivotY = 0.5f;
            
            int lftPad = mRemoveAdButton.getPaddingLeft();
            int rghtPad = mRemoveAdButton.getPaddingRight();
            if (lftPad != rghtPad) {
                int width = mRemoveAdButton.getWidth();
                // Moves the pivot to the icon centre inside asymmetric padding. For example, width
                // 100, left 0, right 20 gives (100 - 20 + 0) / 200 = 0.4.
                pivotX = (width - rghtPad + lftPad) / (width * 2.0f);
            }
            
            int topPad = mRemoveAdButton.getPaddingTop();
            int botPad = mRemoveAdButton.getPaddingBottom();
            if (topPad != botPad) {
                int height = mRemoveAdButton.getHeight();
                pivotY = (height - botPad + topPad) / (height * 2.0f);
            }
            
            // setup rotation animation
            RotateAnimation rotateAnim = new RotateAnimation(0, 360, 1, pivotX, 1, pivotY);
            rotateAnim.setRepeatCount(Animation.INFINITE);
            rotateAnim.setRepeatMode(Animation.INFINITE);
            rotateAnim.setInterpolator(new LinearInterpolator());
            // One full turn every 750 ms, repeating until clearAnimation().
            rotateAnim.setDuration(750);
            
            // start animation
            mRemoveAdButton.startAnimation(rotateAnim); 
        }
    }
    
    
    /** Stop the remove ads button animation, optionally enabling the remove ads button.
     * 
     * @param enableButton Whether to enable the remove ads button.
     */
    public void stopRemoveAdButtonAnimation(boolean enableButton) {
        if (mRemoveAdButton != null && mRemoveAdsButtonIsAnimating) {
            mRemoveAdsButtonIsAnimating = false;
            
            // Stop remove ads button animation
            mRemoveAdButton.clearAnimation();
            
            // Set image to removeAdsButton
            mRemoveAdButton.setImageResource(R.drawable.remove_ads_button);
            
            // Hide button if requested
            if (!enableButton) {
                // The button stays INVISIBLE and is not clickable. Later start calls skip it.
                mRemoveAdButton.setVisibility(View.INVISIBLE);
            } else {
                mRemoveAdButton.setClickable(true);
            }
        }
    }
    
    
    /** Removes the AdBorder from its superview. You must not call any functions on the AdBorder after this call.
     */
    public void removeFromSuperView() {
        FrameworkWrapper.removeView(mRootLayout);
    }
    
    
    /** Creates a correctly scaled LayoutParams object to properly position the offline or ad banner inside of the border.
     * 
     * @return a LayoutParams object to be added to the banner.
     */
    private RelativeLayout.LayoutParams getBannerPosition() {
        DisplayMetrics metrics = FrameworkWrapper.getDisplayMetrics();
        int width, height;
        
        if (mBorderEnabled) {
            // With a border, the banner wraps its content. Without one, it gets the exact DP size
            // in pixels.
            width = RelativeLayout.LayoutParams.WRAP_CONTENT;
            height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        } else {
            width = (int)(mBannerSize.x * metrics.density);
            height = (int)(mBannerSize.y * metrics.density);
        }
        
        RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(width, height);
        adParams.addRule(mHorizontalAlignment);
        adParams.addRule(mVerticalAlignment);
        
        return adParams;
    }
    
    
    /** Returns a resource image for the offline banner that fits the ad's dimensions best.
     * 
     * @return Returns a resource image for the offline banner that fits the ad's dimensions best.
     */
    private Drawable getOfflineBannerImage() {
        Point closestMatch = null;
        // Start value larger than any expected distance, so the first candidate always wins the
        // first comparison.
        int minDistance = 1000000;
        Resources resources = FrameworkWrapper.getActivity().getResources();
        
        // Find the offline banner with the closest dimensions to the given ad dimensions
        for (int i = 0, size = sBannerDimensions.size(); i < size; i++) {
            Point offlineBannerSize = sBannerDimensions.get(i);
            // Manhattan distance in DP. For example, 300x250 against 320x50 gives 20 + 200 = 220.
            int offlineBannerDistance = Math.abs(offlineBannerSize.x - mBannerSize.x) + Math.abs(offlineBannerSize.y - mBannerSize.y);
            if (offlineBannerDistance < minDistance) {
                minDistance = offlineBannerDistance;
                closestMatch = offlineBannerSize;
                if (offlineBannerDistance == 0) {
                    break;
                }
            }
        }
        
        // If no match could be found, fall back to the first offline banner size
        if (closestMatch == null) {
            closestMatch = sBannerDimensions.get(0);
        }
        
        // Retrieve a reference to the closest-sized offline banner
        String bannerName = "offline_banner_" + closestMatch.x + "x" + closestMatch.y;
        int bannerId = resources.getIdentifier(bannerName, "drawable", FrameworkWrapper.getPackageName());
        return (bannerId > 0) ? resources.getDrawable(bannerId) : null;
    }
}
