/*
 * Fragment form of BaseActivity: onCreateView creates the binding and calls initData before
 * returning its root, so initData runs before the view is attached. Subclasses may register this
 * as a click listener; the default onClick ignores clicks.
 */
package com.syrovik.question.sqgzz.view.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

abstract class BaseFragment<VB : ViewBinding> : Fragment(), View.OnClickListener {
    lateinit var binding: VB

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = setLayoutViewBinding(inflater, container)
        initData()
        return binding.getRoot()
    }

    abstract fun setLayoutViewBinding(layoutInflater: LayoutInflater, container: ViewGroup?): VB

    abstract fun initData()

    override fun onClick(v: View) {}
}
