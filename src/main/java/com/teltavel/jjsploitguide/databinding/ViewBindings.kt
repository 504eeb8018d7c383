/*
 * Each class wraps a freshly inflated layout and looks up the one view the activities use, a
 * recycler or a scroll view, once, when the binding is built. The companion's inflate is the usual
 * entry point, and the caller then uses root as the screen's content. The classes share nothing,
 * so each binding belongs to the activity that made it.
 */
package com.teltavel.jjsploitguide.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.ScrollView
import androidx.recyclerview.widget.RecyclerView
import com.teltavel.jjsploitguide.R

// View bindings of the layouts that the activities bind, as the Android build would generate them.

class ActivityMainBinding(val root: View) {
    val recycler: RecyclerView = root.findViewById(R.id.recycler)

    companion object {
        // With a null parent the root is not attached anywhere, and LayoutInflater drops the
        // layout_ attributes of the XML root, so attaching it and sizing it are left to the
        // caller.
        fun inflate(inflater: LayoutInflater) = ActivityMainBinding(inflater.inflate(R.layout.activity_main, null))
    }
}

class ActivityFirstBinding(val root: View) {
    val scrollView1: ScrollView = root.findViewById(R.id.scrollView1)

    companion object {
        fun inflate(inflater: LayoutInflater) = ActivityFirstBinding(inflater.inflate(R.layout.activity_first, null))
    }
}

class ActivityFourthBinding(val root: View) {
    val scrollview4: ScrollView = root.findViewById(R.id.scrollview4)

    companion object {
        fun inflate(inflater: LayoutInflater) = ActivityFourthBinding(inflater.inflate(R.layout.activity_fourth, null))
    }
}

class ActivityFifthBinding(val root: View) {
    val scrollView5: ScrollView = root.findViewById(R.id.scrollView5)

    companion object {
        fun inflate(inflater: LayoutInflater) = ActivityFifthBinding(inflater.inflate(R.layout.activity_fifth, null))
    }
}

class ActivitySixthBinding(val root: View) {
    val scrollview6: ScrollView = root.findViewById(R.id.scrollview6)

    companion object {
        fun inflate(inflater: LayoutInflater) = ActivitySixthBinding(inflater.inflate(R.layout.activity_sixth, null))
    }
}
