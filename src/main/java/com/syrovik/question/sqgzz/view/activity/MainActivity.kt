/*
 * Hosts TabStudyFragment and manages the KeMu choice, kept as a code in
 * PreferenceUtils.cacheKeMuCode. keMuCodes and keMuNames are parallel arrays matched by index: the
 * popup lists names, a pick stores the code and tells the fragment, and getCurrentSecondKeMu maps
 * the stored code back.
 */
package com.syrovik.question.sqgzz.view.activity

import android.view.Menu
import android.view.View
import android.widget.PopupMenu
import com.syrovik.question.sqgzz.R
import com.syrovik.question.sqgzz.databinding.ActivityMainBinding
import com.syrovik.question.sqgzz.entity.KeMuBean
import com.syrovik.question.sqgzz.utils.PreferenceUtils
import com.syrovik.question.sqgzz.view.base.BaseActivity
import com.syrovik.question.sqgzz.view.fragment.TabStudyFragment

class MainActivity : BaseActivity<ActivityMainBinding>() {
    /**
     * The same instance is attached in initData and told of popup picks.
     */
    private val keMuChangedListener = TabStudyFragment()
    private val keMuCodes by lazy { resources.getStringArray(R.array.keMuCodes) }
    private val keMuNames by lazy { resources.getStringArray(R.array.keMuNames) }

    override fun setLayoutViewBinding() = ActivityMainBinding.inflate(layoutInflater)

    override fun initData() {
        fragmentManager.beginTransaction().add(R.id.flMainContainer, keMuChangedListener).commitNow()
    }

    fun getCurrentSecondKeMu(): KeMuBean? {
        val index = keMuCodes.indexOf(PreferenceUtils.getInstance().cacheKeMuCode)
        // A stored code not in keMuCodes gives index -1 and so null.
        return if (index < 0) null else keMu(index)
    }

    private fun keMu(index: Int) = KeMuBean(keMuCodes[index], keMuNames[index])

    fun showKeMuPopup(anchor: View) {
        val popup = PopupMenu(this, anchor)
        // Item id and order are the array index, e.g. the second name gets id 1, which the handler
        // maps to keMuCodes[1].
        keMuNames.forEachIndexed { index, name -> popup.menu.add(Menu.NONE, index, index, name) }
        popup.setOnMenuItemClickListener {
            PreferenceUtils.getInstance().cacheKeMuCode = keMuCodes[it.itemId]
            keMuChangedListener.onSecondKeMuChanged(keMu(it.itemId))
            true
        }
        popup.show()
    }

    interface IKeMuChangedListener {
        fun onSecondKeMuChanged(keMuBean: KeMuBean)
    }
}
