/*
 * Stand-in for MagicIndicator (net.lucode.hackware:magicindicator), not served.
 * What a MagicIndicator hosts: told of page changes, and of being attached to and detached from it.
 */
package net.lucode.hackware.magicindicator.abs;

public interface IPagerNavigator {

    void onAttachToMagicIndicator();

    void onDetachFromMagicIndicator();

    /** The titles changed; rebuild them. */
    void notifyDataSetChanged();

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
