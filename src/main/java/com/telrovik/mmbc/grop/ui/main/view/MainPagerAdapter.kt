/*
 * Supplies the main pager's pages to ViewPager2, making a new fragment for a position whenever the
 * adapter asks.
 */
package com.telrovik.mmbc.grop.ui.main.view

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.telrovik.mmbc.grop.ui.main.fragment.HomeFragment
import com.telrovik.mmbc.grop.ui.main.fragment.MineFragment

/**
 * The main screen's two pages: 0 Home, 1 Mine.
 */
class MainPagerAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {
    override fun getItemCount(): Int = 2

    /**
     * Every position other than 0 gives Mine.
     */
    override fun createFragment(position: Int): Fragment = if (position == 0) HomeFragment() else MineFragment()
}
