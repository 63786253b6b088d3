/*
 * Shows a two-level picker that slides up from the bottom. Tapping a left row fills the right list
 * with that row's children, and tapping a right row reports both picks to the listener. For
 * department popups the caller passes the first level in data, and the children come from each
 * DepartmentBean. For city popups the first level is fetched from ConfigService, and each
 * province's cities are fetched the first time it is selected, then cached on the bean. Both
 * adapters keep a selectedIndex that this class sets and redraws, while data mirrors the left list
 * and bounds every left selection.
 */
package com.meldelia.hcp.view

import android.content.Context
import android.view.View
import android.view.animation.Animation
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorbevan.android.yunpay.http.HttpObserver
import com.dorbevan.android.yunpay.http.RetrofitUtils
import com.dorbevan.android.yunpay.util.RxUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.meldelia.hcp.R
import com.meldelia.hcp.adapter.SelectorTypeOneAdapter
import com.meldelia.hcp.adapter.SelectorTypeTwoAdapter
import com.meldelia.hcp.api.ConfigService
import com.meldelia.hcp.databinding.LayoutMultiSelectorBinding
import com.meldelia.hcp.model.bean.CityBean
import com.meldelia.hcp.model.bean.DepartmentBean
import razerdp.basepopup.BasePopupWindow
import razerdp.util.animation.AnimationHelper
import razerdp.util.animation.TranslationConfig

class MultiSelectorPop(context: Context, val title: String, val popType: Int, var data: List<*>? = null) : BasePopupWindow(context),
    OnItemClickListener {
    /**
     * Receives the popup, the selected left item and the selected right item, and is set through
     * setOnSelectChangeListener.
     */
    private var onSelectChangeListener: ((MultiSelectorPop, Any, Any) -> Unit)? = null
    private lateinit var binding: LayoutMultiSelectorBinding
    /**
     * Built on first access, which also attaches it to its RecyclerView. That first access must
     * come after binding is assigned in onViewCreated, or the lateinit read throws.
     */
    private val leftAdapter: SelectorTypeOneAdapter by lazy {
        SelectorTypeOneAdapter().apply {
            setOnItemClickListener(this@MultiSelectorPop)
            binding.rvLeft.layoutManager = LinearLayoutManager(context)
            binding.rvLeft.adapter = this
        }
    }
    private val rightAdapter: SelectorTypeTwoAdapter by lazy {
        SelectorTypeTwoAdapter().apply {
            setOnItemClickListener(this@MultiSelectorPop)
            binding.rvRight.layoutManager = LinearLayoutManager(context)
            binding.rvRight.adapter = this
        }
    }

    /**
     * Constructor properties are assigned before this block, so title, popType and data are ready
     * when the content view is bound.
     */
    init {
        setContentView(R.layout.layout_multi_selector)
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        binding = LayoutMultiSelectorBinding.bind(contentView).apply {
            tvTitle.text = title
            ivClosePop.setOnClickListener { dismiss() }
        }
        if (popType == POP_DEPARTMENT) {
            // Department popups need a non-null data here, or the cast fails. Index 0 then selects
            // the first department so the right list starts filled.
            leftAdapter.setList(data as Collection<Any>)
            getRightData(0)
        } else if (popType == POP_CITY) {
            getProvince()
        }
    }

    private fun getRightData(leftIndex: Int) {
        val selectedIndex = leftAdapter.selectedIndex
        // Bounds come from data rather than the adapter, so in city mode nothing happens until the
        // provinces have loaded, and re-tapping the selected row is ignored. Example: with
        // selectedIndex 2, a tap on 2 returns; with 4 items, a tap on 5 returns.
        if (leftIndex < 0 || leftIndex >= (data?.size ?: 0) || selectedIndex == leftIndex) return
        leftAdapter.selectedIndex = leftIndex
        // Redraws the old row (skipped when nothing was selected, -1) and the new one so the
        // highlight moves.
        if (selectedIndex >= 0) {
            leftAdapter.notifyItemChanged(selectedIndex)
        }
        leftAdapter.notifyItemChanged(leftIndex)
        val leftData = leftAdapter.getItem(leftIndex)
        if (leftData is DepartmentBean) {
            val childNode = leftData.getChildNode()
            // The right selection is cleared because its index belonged to the previous child
            // list.
            rightAdapter.selectedIndex = -1
            rightAdapter.setList(childNode)
        } else if (leftData is CityBean) {
            getCity(leftData)
        }
    }

    private fun getProvince(cityBean: CityBean? = null) {
        // A null or blank value asks the service for the top level; any other value asks for the
        // children of that value.
        val district = cityBean?.value
        RetrofitUtils.getInstance().getSrApiService(ConfigService::class.java)
            .getCity(district)
            .compose(RxUtils.ioMain())
            .subscribe(object : HttpObserver<List<CityBean>>() {
                override fun onSuccess(t: List<CityBean>?) {
                    if (district.isNullOrBlank()) {
                        data = t
                        leftAdapter.setList(t)
                        getRightData(0)
                    } else {
                        cityBean!!.children = t
                        // Identity check: if the user moved to another province before this reply
                        // arrived, the result is only cached on its bean and the right list is
                        // left alone.
                        if (data?.getOrNull(leftAdapter.selectedIndex) === cityBean) {
                            rightAdapter.setList(t)
                        }
                    }
                }
            })
    }

    private fun getCity(cityBean: CityBean? = null) {
        rightAdapter.selectedIndex = -1
        if (cityBean == null) {
            getProvince(cityBean)
        } else if (cityBean.children != null) {
            rightAdapter.setList(cityBean.children)
        } else {
            getProvince(cityBean)
        }
    }

    override fun onCreateShowAnimation(): Animation {
        return AnimationHelper.asAnimation()
            .withTranslation(TranslationConfig.FROM_BOTTOM)
            .toShow()
    }

    override fun onCreateDismissAnimation(): Animation {
        return AnimationHelper.asAnimation()
            .withTranslation(TranslationConfig.TO_BOTTOM)
            .toDismiss()
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        when (adapter) {
            is SelectorTypeOneAdapter -> {
                getRightData(position)
            }
            is SelectorTypeTwoAdapter -> {
                // Unlike the left list, a re-tap of the same row is not filtered, so the listener
                // fires again.
                val selectedIndex = adapter.selectedIndex
                adapter.selectedIndex = position
                if (selectedIndex >= 0) {
                    adapter.notifyItemChanged(selectedIndex)
                }
                adapter.notifyItemChanged(position)
                // The left selectedIndex is set by this point because the right list is filled
                // only after a left row has been selected.
                onSelectChangeListener?.invoke(
                    this,
                    leftAdapter.getItem(leftAdapter.selectedIndex),
                    rightAdapter.getItem(rightAdapter.selectedIndex)
                )
            }
        }
    }

    /**
     *  设置条目选择监听（一级、二级）
     */
    fun setOnSelectChangeListener(onSelectChangeListener: ((MultiSelectorPop, Any, Any) -> Unit)?) {
        this.onSelectChangeListener = onSelectChangeListener
    }

    companion object {
        /**
         * Values for popType; any other value leaves both lists empty.
         */
        const val POP_DEPARTMENT = 800    // 科室
        const val POP_CITY = 801          // 省市
    }
}
