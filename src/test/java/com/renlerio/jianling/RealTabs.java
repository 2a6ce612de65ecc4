package com.renlerio.jianling;

import android.app.TabActivity;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityGroup;

/**
 * Robolectric hands a TabActivity a tab host of its own, which the layout's tab bar is not part of;
 * MainTabActivity clears and fills the TabHost of its layout. This shadow lets TabActivity return that
 * one; Robolectric's TabHost then records the tabs and the current one, as it does for any TabHost.
 */
@Implements(TabActivity.class)
public class RealTabs extends ShadowActivityGroup {
}
