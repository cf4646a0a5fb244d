/*
 * Base for ViewBinding screens: onCreate inflates the binding from setLayoutViewBinding, sets its
 * root as content and only then calls initData, so subclasses may use binding there. The action
 * bar's home button goes to onBack, which does nothing unless overridden.
 */
package com.syrovik.question.sqgzz.view.base

import android.app.Activity
import android.os.Bundle
import android.view.MenuItem
import androidx.viewbinding.ViewBinding

abstract class BaseActivity<VB : ViewBinding> : Activity() {
    lateinit var binding: VB

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = setLayoutViewBinding()
        setContentView(binding.getRoot())
        initData()
    }

    abstract fun setLayoutViewBinding(): VB

    abstract fun initData()

    fun initTitleBar(title: String, showBack: Boolean, showRight: Boolean) {
        this.title = title
        actionBar?.setDisplayHomeAsUpEnabled(showBack)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId != android.R.id.home) return super.onOptionsItemSelected(item)
        onBack()
        return true
    }

    open fun onBack() {}
}
