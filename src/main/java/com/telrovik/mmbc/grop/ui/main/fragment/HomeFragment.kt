/*
 * Inflates the Home page and gives each entry its own click listener. One AdController, built for
 * the host activity, is shared by the six listeners that take one. The two scan entries get
 * listeners that hold only the fragment.
 */
package com.telrovik.mmbc.grop.ui.main.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.ads.AdController
import app.permission.ui.HomeAdRequestAltListener
import app.permission.ui.HomeAdRequestFourListener
import app.permission.ui.HomeAdRequestListener
import app.permission.ui.HomeAdRequestThreeListener
import app.permission.ui.HomeScanNewListener
import app.permission.ui.HomeScanTypeTwoListener
import app.permission.ui.HomeSoftAltListener
import app.permission.ui.HomeSoftListener
import com.telrovik.mmbc.grop.R

/**
 * The Home page: the entries to the scan, saved-data and software screens.
 */
class HomeFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_home, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Made once per view creation, so a recreated view gets a new controller; all the
        // listeners below share this one.
        val adManager = AdController(requireActivity())
        view.findViewById<View>(R.id.home_apk).setOnClickListener(HomeSoftListener(adManager, this))
        view.findViewById<View>(R.id.home_soft).setOnClickListener(HomeSoftAltListener(adManager, this))
        // Unlike the entries around them, the two scan entries are not given the controller.
        view.findViewById<View>(R.id.home_qq_scan).setOnClickListener(HomeScanNewListener(this))
        view.findViewById<View>(R.id.home_wx_scan).setOnClickListener(HomeScanTypeTwoListener(this))
        // The photo, video, audio and file entries each have their own listener class, even though
        // all four take the same arguments.
        view.findViewById<View>(R.id.home_photo).setOnClickListener(HomeAdRequestAltListener(adManager, this))
        view.findViewById<View>(R.id.home_video).setOnClickListener(HomeAdRequestListener(adManager, this))
        view.findViewById<View>(R.id.home_audio).setOnClickListener(HomeAdRequestThreeListener(adManager, this))
        view.findViewById<View>(R.id.home_file).setOnClickListener(HomeAdRequestFourListener(adManager, this))
    }
}
