/*
 * Holds one tab's fixed data for the com.flyco tab layout, which reads it through the
 * CustomTabEntity getters; each field is set once in a constructor and never changes.
 */
package com.quataro.langya.app;

import com.flyco.tablayout.listener.CustomTabEntity;

/**
 * A tab's title and, for tabs with icons, its selected and unselected icons (0 when none).
 */
public class PageTitleBean implements CustomTabEntity {
    private final String title;
    private final int selectedIcon;
    private final int unselectedIcon;

    /**
     * Text-only tabs use this form, which passes 0 for both icons.
     */
    public PageTitleBean(String title) {
        this(title, 0, 0);
    }

    public PageTitleBean(String title, int selectedIcon, int unselectedIcon) {
        this.title = title;
        this.selectedIcon = selectedIcon;
        this.unselectedIcon = unselectedIcon;
    }

    /**
     * Returns the same title as getTabTitle.
     */
    public String getTitle() {
        return title;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getTabSelectedIcon() {
        return selectedIcon;
    }

    @Override
    public int getTabUnselectedIcon() {
        return unselectedIcon;
    }
}
