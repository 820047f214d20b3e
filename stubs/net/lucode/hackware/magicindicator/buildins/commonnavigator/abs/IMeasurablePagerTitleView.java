/*
 * Stand-in for MagicIndicator (net.lucode.hackware:magicindicator), not served.
 * A title that can say where its content (text) lies within it, for WRAP_CONTENT indicators.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IMeasurablePagerTitleView extends IPagerTitleView {

    int getContentLeft();

    int getContentTop();

    int getContentRight();

    int getContentBottom();
}
