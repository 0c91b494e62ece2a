// Stand-in for AHBottomNavigation's item (com.aurelhubert:ahbottomnavigation, not served): holds the
// title, icon and colour resources that AHBottomNavigation draws.
package com.aurelhubert.ahbottomnavigation;

public class AHBottomNavigationItem {
    final int titleRes;
    final int drawableRes;
    final int colorRes;

    public AHBottomNavigationItem(int titleRes, int drawableRes, int colorRes) {
        this.titleRes = titleRes;
        this.drawableRes = drawableRes;
        this.colorRes = colorRes;
    }
}
