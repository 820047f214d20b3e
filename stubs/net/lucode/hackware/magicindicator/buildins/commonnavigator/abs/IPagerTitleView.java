/*
 * Stand-in for MagicIndicator (net.lucode.hackware:magicindicator), not served.
 * A title of a CommonNavigator. index is the title's page, totalCount the number of pages.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerTitleView {

    /** This title's page became the current one. */
    void onSelected(int index, int totalCount);

    /** This title's page stopped being the current one. */
    void onDeselected(int index, int totalCount);

    /** The pager is moving away from this title's page; leavePercent runs from 0 to 1. */
    void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

    /** The pager is moving onto this title's page; enterPercent runs from 0 to 1. */
    void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);
}
