/*
 * Builds a settings row: each constructor inflates R.layout.item_setting into this LinearLayout,
 * caches the child views, and then sends every XML attribute to the same public setters that
 * callers use at runtime. The main content has a read-only TextView and an EditText.
 * setContentVisible shows one of them, and the text, hint, color and size setters write to both,
 * so switching modes keeps them in step. Color setters treat -1 as "leave unchanged" and size
 * setters do the same for values not above zero, which matches the defaults init passes when
 * reading attributes.
 */
package com.meldelia.hcp.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.meldelia.hcp.R
import kotlin.math.roundToInt

class SettingItemView : LinearLayout {
    /**
     * All references are filled by init, which every constructor calls right after super. They are
     * nullable because findViewById returns null when the layout lacks that id, and every setter
     * then does nothing for that view.
     */
    var clContainer: ConstraintLayout? = null
        private set
    var tvStar: TextView? = null
        private set
    var tvName: TextView? = null
        private set
    var tvContent: TextView? = null
        private set
    var etContent: EditText? = null
        private set
    var ivLeftImage: ImageView? = null
        private set
    var ivRightImage: ImageView? = null
        private set
    var tvSubContent: TextView? = null
        private set
    var viewDivider: View? = null
        private set

    /**
     * Records which content view is shown; attribute 2 and setContentVisible both set it.
     * Assigning it directly does not change any visibility, and setEtContent does not update it.
     */
    var contentEditable = false

    /**
     * Rows created in code skip attribute parsing, so every child keeps the defaults from the
     * inflated layout.
     */
    constructor(context: Context?) : super(context) {
        init(null)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        init(attrs)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init(attrs)
    }

    private fun init(attrs: AttributeSet?) {
        // Passing this as the root attaches the inflated tree as children of this LinearLayout, so
        // the findViewById calls below search that tree.
        inflate(context, R.layout.item_setting, this)
        clContainer = findViewById(R.id.cl_container)
        tvStar = findViewById(R.id.tv_star)
        tvName = findViewById(R.id.tv_name)
        tvContent = findViewById(R.id.tv_content)
        etContent = findViewById(R.id.et_content)
        ivLeftImage = findViewById(R.id.iv_left_image)
        ivRightImage = findViewById(R.id.iv_right_image)
        tvSubContent = findViewById(R.id.tv_sub_content)
        viewDivider = findViewById(R.id.v_divider)
        attrs?.let {
            // Only attributes actually set on the element appear among the indexCount entries, so
            // unset attributes never reach a setter and keep the layout defaults.
            val array = context.obtainStyledAttributes(it, R.styleable.SettingItemView)
            val indexCount: Int = array.indexCount
            for (i in 0 until indexCount) {
                // 索引对应 R.styleable.SettingItemView 中的属性顺序
                when (val attr: Int = array.getIndex(i)) {
                    0 -> {
                        val drawable: Drawable? = array.getDrawable(attr)
                        // A missing drawable leaves the container's layout background in place.
                        if (null != drawable) {
                            clContainer?.background = drawable
                        }
                    }
                    11 ->
                        setNameText(array.getString(attr))
                    // -1 is the fallback for an unset color and the color setters ignore it, so an
                    // explicit opaque white (0xFFFFFFFF, which is -1 as an Int) is ignored as
                    // well.
                    12 ->
                        setNameTextColor(array.getColor(attr, -1))

                    // getDimension returns pixels already scaled for the display, e.g. 16sp at a
                    // scale of 2 gives 32f; the 0f fallback marks "absent" and the size setters
                    // skip it.
                    13 ->
                        setNameTextSize(array.getDimension(attr, 0f))

                    19 ->
                        setStarVisible(array.getBoolean(attr, false))

                    1 ->
                        setContentText(array.getString(attr))
                    3 ->
                        setContentHintText(array.getString(attr))
                    4 ->
                        setContentColor(array.getColor(attr, -1))
                    6 ->
                        setContentTextSize(array.getDimension(attr, 0f))
                    5 ->
                        setContentHintColor(array.getColor(attr, -1))
                    2 -> {
                        // Stores the flag before setContentVisible, which stores it again and
                        // shows the EditText when true or the TextView when false.
                        contentEditable = array.getBoolean(attr, false)
                        setContentVisible(contentEditable)
                    }
                    // A non-null drawable also makes the left image visible; an explicit
                    // visibility attribute handled later in this loop can hide it again.
                    7 ->
                        setLeftImageDrawable(array.getDrawable(attr))
                    10 ->
                        setLeftImageWidth(array.getDimension(attr, 0f))
                    8 ->
                        setLeftImageHeight(array.getDimension(attr, 0f))
                    9 -> {
                        val visibility =
                            if (array.getBoolean(attr, false)) View.VISIBLE else View.GONE
                        setLeftImageVisibility(visibility)
                    }
                    14 ->
                        setRightImageDrawable(array.getDrawable(attr))
                    17 ->
                        setRightImageWidth(array.getDimension(attr, 0f))
                    15 ->
                        setRightImageHeight(array.getDimension(attr, 0f))
                    16 -> {
                        val visibility =
                            if (array.getBoolean(attr, false)) View.VISIBLE else View.GONE
                        setRightImageVisibility(visibility)
                    }
                    18 -> {
                        val showDivider: Boolean = array.getBoolean(attr, false)
                        // The divider has no setter, so its visibility can only be set here from
                        // XML or through the exposed viewDivider.
                        viewDivider?.let {
                            it.visibility = if (showDivider) View.VISIBLE else View.GONE
                        }
                    }
                    20 ->
                        setSubContentVisible(array.getBoolean(attr, false))
                    21 ->
                        setSubContentText(array.getString(attr))
                    22 ->
                        setContentTextColor(array.getColor(attr, -1))
                    23 ->
                        setSubContentTextColor(array.getColor(attr, -1))
                    24 -> {
                        setSubContentTextSize(array.getDimension(attr, 0f))
                    }
                }
            }
            // Returns the TypedArray to the framework; it must not be read after this.
            array.recycle()
        }
    }

    /**
     * 设置*号是否显示
     *
     * @param showStar show
     */
    private fun setStarVisible(showStar: Boolean) {
        tvStar?.let {
            it.visibility = if (showStar) View.VISIBLE else View.GONE
        }
    }

    /**
     * 设置配置项名称
     *
     * @param content name
     */
    fun setNameText(content: String?) {
        tvName?.let {
            it.text = content ?: ""
        }
    }

    /**
     * 设置配置项名称文字颜色
     *
     * @param color color
     */
    fun setNameTextColor(@ColorInt color: Int) {
        // -1 is the "no color" marker used by init, so passing it leaves the current color.
        if (color != -1) {
            tvName?.let {
                it.setTextColor(color)
            }
        }
    }

    /**
     * 设置配置项名称文字大小
     *
     * @param contentSize size
     */
    fun setNameTextSize(contentSize: Float) {
        if (contentSize > 0) {
            tvName?.let {
                // The size is already in pixels (see init), so COMPLEX_UNIT_PX stops a second
                // scaling: 32f read with the default sp unit would become 64px at scale 2.
                it.setTextSize(TypedValue.COMPLEX_UNIT_PX, contentSize)
            }
        }
    }

    /**
     * GONE removes the sub-content line from layout entirely instead of leaving an empty gap.
     */
    fun setSubContentVisible(showSub: Boolean) {
        tvSubContent?.let {
            it.visibility = if (showSub) View.VISIBLE else View.GONE
        }
    }

    /**
     * 设置副内容文字颜色
     *
     * @param color color
     */
    fun setSubContentTextColor(@ColorInt color: Int) {
        if (color != -1) {
            tvSubContent?.let {
                it.setTextColor(color)
            }
        }
    }

    /**
     * 设置副内容hint颜色
     *
     * @param color color
     */
    fun setSubContentHintColor(@ColorInt color: Int) {
        if (color != -1) {
            tvSubContent?.let {
                it.setHintTextColor(color)
            }
        }
    }

    /**
     * 设置副内容文字大小
     *
     * @param contentSize size
     */
    fun setSubContentTextSize(contentSize: Float) {
        if (contentSize > 0) {
            tvSubContent?.let {
                it.setTextSize(TypedValue.COMPLEX_UNIT_PX, contentSize)
            }
        }
    }

    /**
     * 设置副内容，支持点击链接
     *
     * @param content content
     */
    fun setSubContentText(content: CharSequence?) {
        // LinkMovementMethod makes ClickableSpan or URLSpan parts of a Spanned value respond to
        // taps; a plain String shows unchanged, and null clears the text.
        tvSubContent?.movementMethod = LinkMovementMethod.getInstance()
        tvSubContent?.let {
            it.text = content ?: ""
        }
    }

    /**
     * 设置配置项content
     *
     * @param content content
     */
    fun setContentText(content: String?) {
        // Writes both content views so the value is current whichever one setContentVisible shows;
        // null clears both.
        etContent?.setText(content)
        tvContent?.let {
            it.text = content ?: ""
        }
    }

    /**
     * 设置配置项content hint
     *
     * @param content content
     */
    fun setContentHintText(content: String?) {
        etContent?.setHint(content)
        tvContent?.let {
            it.hint = content ?: ""
        }
    }

    /**
     * 是否可编辑
     *
     * @param editable editable
     */
    fun setContentVisible(editable: Boolean) {
        // Afterwards exactly one of the two content views is VISIBLE and the other is GONE.
        contentEditable = editable
        tvContent?.let {
            it.visibility = if (editable) View.GONE else View.VISIBLE
        }
        etContent?.let {
            it.visibility = if (editable) View.VISIBLE else View.GONE
        }
    }

    /**
     * 设置内容hint颜色
     *
     * @param color color
     */
    fun setContentHintColor(@ColorInt color: Int) {
        // Applied to both content views for the same reason as the text, so the hint color
        // survives a mode switch.
        if (color != -1) {
            etContent?.let {
                it.setHintTextColor(color)
            }
            tvContent?.let {
                it.setHintTextColor(color)
            }
        }
    }

    /**
     * 设置内容文字颜色
     *
     * @param color color
     */
    fun setContentColor(@ColorInt color: Int) {
        if (color != -1) {
            etContent?.let {
                it.setTextColor(color)
            }
            tvContent?.let {
                it.setTextColor(color)
            }
        }
    }

    /**
     * 设置内容文字大小
     *
     * @param contentSize size
     */
    fun setContentTextSize(contentSize: Float) {
        // Both views get the pixel size so it holds in read-only and editable mode alike.
        if (contentSize > 0) {
            etContent?.let {
                it.setTextSize(TypedValue.COMPLEX_UNIT_PX, contentSize)
            }
            tvContent?.let {
                it.setTextSize(TypedValue.COMPLEX_UNIT_PX, contentSize)
            }
        }
    }

    /**
     * 设置副内容文字颜色
     *
     * @param color color
     */
    fun setContentTextColor(@ColorInt color: Int) {
        if (color != -1) {
            tvSubContent?.let {
                it.setTextColor(color)
            }
        }
    }

    /**
     * 设置输入框内容并显示，光标移至末尾
     *
     * @param content content
     */
    fun setEtContent(content: String?) {
        etContent?.setText(content)
        // Shows the EditText without hiding tvContent or changing contentEditable, so both content
        // views can be visible after this call.
        etContent?.visibility = View.VISIBLE
        // Puts the cursor after the last character, e.g. "abc" gives position 3; null content
        // gives 0.
        etContent?.setSelection(content?.length ?: 0)
    }

    /**
     * 设置输入框hint
     *
     * @param hint hint
     */
    fun setEtContentHint(hint: String?) {
        etContent?.setHint(hint)
        etContent?.visibility = View.VISIBLE
    }

    /**
     * 设置左侧图标宽度
     *
     * @param imageWidth width
     */
    fun setLeftImageWidth(imageWidth: Float) {
        // Values not above zero are ignored, matching the 0f "absent" default from init.
        if (imageWidth > 0) {
            val layoutParams: ViewGroup.LayoutParams? = ivLeftImage?.layoutParams
            layoutParams?.let {
                // Rounds the pixel value, e.g. 24.6f becomes 25; if the image has no layout params
                // nothing changes.
                it.width = imageWidth.roundToInt()
            }
            // Reassigning the modified params makes the view request a new layout so the new size
            // takes effect.
            ivLeftImage?.layoutParams = layoutParams
        }
    }

    /**
     * 设置左侧图标高度
     *
     * @param imageHeight height
     */
    fun setLeftImageHeight(imageHeight: Float) {
        if (imageHeight > 0) {
            val layoutParams: ViewGroup.LayoutParams? = ivLeftImage?.layoutParams
            layoutParams?.let {
                it.height = imageHeight.roundToInt()
            }
            ivLeftImage?.layoutParams = layoutParams
        }
    }

    /**
     * 设置左侧图标资源
     *
     * @param rightImage drawable
     */
    fun setLeftImageDrawable(rightImage: Drawable?) {
        // A null drawable is ignored and does not clear or hide the current image; a non-null one
        // is shown and made visible.
        rightImage?.let {
            ivLeftImage?.visibility = View.VISIBLE
            ivLeftImage?.setImageDrawable(it)
        }
    }

    /**
     * 设置左侧图标资源
     *
     * @param resId resId
     */
    fun setLeftImageResource(@DrawableRes resId: Int) {
        // Unlike the drawable overload, this makes the image visible for any resId.
        ivLeftImage?.setImageResource(resId)
        ivLeftImage?.visibility = View.VISIBLE
    }

    /**
     * 设置左侧图标是否可见
     *
     * @param visibility 是否显示
     */
    fun setLeftImageVisibility(visibility: Int) {
        // Expects a View visibility constant; init converts its boolean attribute to VISIBLE or
        // GONE.
        ivLeftImage?.let {
            it.visibility = visibility
        }
    }

    /**
     * 设置右侧图标宽度
     *
     * @param imageWidth width
     */
    fun setRightImageWidth(imageWidth: Float) {
        // Same rules as the left image: sizes not above zero are ignored, the value is rounded to
        // whole pixels and the params are reassigned to relayout.
        if (imageWidth > 0) {
            val layoutParams: ViewGroup.LayoutParams? = ivRightImage?.layoutParams
            layoutParams?.let {
                it.width = imageWidth.roundToInt()
            }
            ivRightImage?.layoutParams = layoutParams
        }
    }

    /**
     * 设置右侧图标高度
     *
     * @param imageHeight height
     */
    fun setRightImageHeight(imageHeight: Float) {
        if (imageHeight > 0) {
            val layoutParams: ViewGroup.LayoutParams? = ivRightImage?.layoutParams
            layoutParams?.let {
                it.height = imageHeight.roundToInt()
            }
            ivRightImage?.layoutParams = layoutParams
        }
    }

    /**
     * 设置右侧图标资源
     *
     * @param rightImage drawable
     */
    fun setRightImageDrawable(rightImage: Drawable?) {
        // Null is ignored; a drawable is shown and the right image made visible.
        rightImage?.let {
            ivRightImage?.visibility = View.VISIBLE
            ivRightImage?.setImageDrawable(it)
        }
    }

    /**
     * 设置右侧图标资源
     *
     * @param resId resId
     */
    fun setRightImageResource(@DrawableRes resId: Int) {
        ivRightImage?.setImageResource(resId)
        ivRightImage?.visibility = View.VISIBLE
    }

    /**
     * 设置右侧图标是否可见
     *
     * @param visibility 是否显示
     */
    fun setRightImageVisibility(visibility: Int) {
        ivRightImage?.let {
            it.visibility = visibility
        }
    }
}
