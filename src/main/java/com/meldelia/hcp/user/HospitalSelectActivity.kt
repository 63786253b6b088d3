/*
 * Lets the user choose a hospital and returns its name and id to the caller as the activity
 * result. initView sets up the title bar and asks for location permission. The permission result
 * either starts locating, guarded by a 30-second LocationTimer, or falls back to the default city.
 * A location fix, a city picked from the popup and each edit of the search text all lead to
 * getHospital. getHospital queries the server with the current city and fills the list. The shared
 * flags cityBySelect and isLocationSuccess decide whether a late location result or the timer may
 * still change the city.
 */
package com.meldelia.hcp.user

import android.app.Activity
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationListener
import com.dorbevan.android.yunpay.http.HttpObserver
import com.dorbevan.android.yunpay.http.RetrofitUtils
import com.dorbevan.android.yunpay.util.RxUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.luck.picture.lib.tools.ScreenUtils
import com.meldelia.hcp.R
import com.meldelia.hcp.adapter.SelectorTypeTwoAdapter
import com.meldelia.hcp.api.ConfigService
import com.meldelia.hcp.base.BaseViewBindingActivity
import com.meldelia.hcp.databinding.ActivityHospitalSelectBinding
import com.meldelia.hcp.model.bean.CityBean
import com.meldelia.hcp.model.bean.HospitalBean
import com.meldelia.hcp.utils.LocationHelper
import com.meldelia.hcp.utils.ToastUtils
import com.meldelia.hcp.view.MultiSelectorPop
import com.wuhenzhizao.titlebar.widget.CommonTitleBar

class HospitalSelectActivity : BaseViewBindingActivity<ActivityHospitalSelectBinding>(),
    OnItemClickListener, AMapLocationListener {

    /**
     * Fallback used by getCity whenever city is blank, for example after setCityAndSearch("", "",
     * "") on a location failure or a denied permission.
     */
    private val defaultCity = "\u4e0a\u6d77\u5e02"
    private var city = "\u4e0a\u6d77\u5e02"
    private val locationHelper by lazy { LocationHelper(this, this) }
    /**
     * Request code passed to requestLocationPermission and matched again in
     * onRequestPermissionsResult.
     */
    private val reqLocation = 0x311
    /**
     * Set once the user picks a city from the popup; after that, location callbacks and the timer
     * no longer replace the chosen city.
     */
    private var cityBySelect = false
    /**
     * Counts down 30 seconds, ticking every second; being lazy, it is created only when locating
     * starts.
     */
    private val locationTimer by lazy { LocationTimer(30000, 1000) }
    /**
     * Set by a successful fix, so the timer cancels itself on its next tick and onFinish skips the
     * failure path.
     */
    private var isLocationSuccess = false
    /**
     * Incremented on each getHospital call; a response whose captured id no longer matches is
     * dropped, so a slow older response cannot overwrite a newer query's results.
     */
    private var hospitalRequestId = 0

    /**
     * On first access this also attaches itself and a vertical layout manager to the RecyclerView;
     * that first access happens in getHospital's onSuccess, so the list has no adapter before the
     * first successful response.
     */
    private val adapter by lazy {
        SelectorTypeTwoAdapter()
            .apply {
                setOnItemClickListener(this@HospitalSelectActivity)
                binding.recyclerView.layoutManager =
                    LinearLayoutManager(this@HospitalSelectActivity)
                binding.recyclerView.adapter = this
            }
    }

    override val getViewBinding: (LayoutInflater) -> ActivityHospitalSelectBinding =
        ActivityHospitalSelectBinding::inflate

    /**
     * A blank city, such as "" or "  ", yields defaultCity; the same value feeds both the title
     * text and the request.
     */
    private val getCity
        get() = city.ifBlank { defaultCity }

    override fun initView(savedInstanceState: Bundle?) {
        binding.titleBar.centerSearchEditText?.hint = getString(R.string.hospital_input_hint)
        binding.titleBar.centerSearchEditText?.setHintTextColor(
            ContextCompat.getColor(this, R.color.c_bdbdbd)
        )
        binding.titleBar.rightTextView?.setCompoundDrawablesRelativeWithIntrinsicBounds(
            R.mipmap.ic_location_b, 0, 0, 0
        )
        binding.titleBar.rightTextView?.compoundDrawablePadding = ScreenUtils.dip2px(this, 4f)
        binding.titleBar.setListener { v, action, _ ->
            when (action) {
                // right text (current city): pick a city
                CommonTitleBar.ACTION_RIGHT_TEXT -> {
                    MultiSelectorPop(
                        this,
                        getString(R.string.select_city),
                        MultiSelectorPop.POP_CITY
                    ).apply {
                        // Only a CityBean parent and child change the city; location is stopped
                        // and the popup is dismissed in every case.
                        setOnSelectChangeListener { pop, parent, child ->
                            locationHelper.stopLocation()
                            if (parent is CityBean && child is CityBean) {
                                cityBySelect = true
                                setCityAndSearch(parent.name ?: "", child.name ?: "", child.value ?: "")
                            }
                            pop?.dismiss()
                        }
                    }.showPopupWindow()
                }
                // left button: back
                CommonTitleBar.ACTION_LEFT_BUTTON -> {
                    finish()
                }
            }
        }
        binding.titleBar.centerSearchEditText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Every edit sends a request, and hospitalRequestId keeps only the latest response on
            // screen.
            override fun afterTextChanged(s: Editable?) {
                getHospital(s.toString(), "")
            }
        })
        locationHelper.requestLocationPermission(reqLocation)
    }

    /**
     * An empty subCity searches the given city with no code, e.g. ("A", "", "x") sends city "A"
     * and code "". Otherwise subCity and code are used, and the current search key is kept.
     */
    internal fun setCityAndSearch(city: String, subCity: String, code: String) {
        if (TextUtils.isEmpty(subCity)) {
            this.city = city
            binding.titleBar.rightTextView?.text = getCity
            getHospital(binding.titleBar.searchKey, "")
        } else {
            this.city = subCity
            binding.titleBar.rightTextView?.text = getCity
            getHospital(binding.titleBar.searchKey, code)
        }
    }

    /**
     * The city is read through getCity at call time, so this.city must already be updated.
     */
    private fun getHospital(name: String, code: String) {
        val requestId = ++hospitalRequestId
        RetrofitUtils.getInstance()
            .getSrApiService(ConfigService::class.java)
            .getHospital(getCity, name, code)
            .compose(RxUtils.ioMain())
            .subscribe(object : HttpObserver<List<HospitalBean>>(mLoadingHolder) {
                override fun onSuccess(t: List<HospitalBean>?) {
                    if (requestId != hospitalRequestId) return
                    adapter.setList(t)
                }

                // Failures are not filtered by request id, so a stale request's failure still
                // shows a toast.
                override fun onFailure(e: Throwable?, code: Int, msg: String?) {
                    super.onFailure(e, code, msg)
                    ToastUtils.showShortToast(msg)
                }
            })
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            reqLocation -> {
                // Granted: show loading, then start locating and the timer. Denied: search right
                // away with the default city.
                if (locationHelper.checkLocationPermission()) {
                    showLoading()
                    locationHelper.startLocation()
                    locationTimer.start()
                } else {
                    setCityAndSearch("", "", "")
                }
            }
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, v: View, position: Int) {
        // Only HospitalBean rows react; the name and _id go back under "hospital" and
        // "hospitalId".
        when (val entity = adapter.getItem(position)) {
            is HospitalBean -> {
                intent.putExtra("hospital", entity.name)
                intent.putExtra("hospitalId", entity._id)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }
    }

    override fun onLocationChanged(location: AMapLocation?) {
        // A null location or a non-zero errorCode counts as a failure; cancelling the timer here
        // stops its onFinish from showing a second failure toast.
        if (location != null && location.errorCode == 0) {
            isLocationSuccess = true
            if (!cityBySelect) {
                setCityAndSearch(location.city ?: "", "", "")
            }
        } else {
            locationTimer.cancel()
            ToastUtils.showShortToast(getString(R.string.e_locate_failure))
            if (!cityBySelect) {
                setCityAndSearch("", "", "")
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops locating and cancels the timer, so no callback reaches a destroyed activity.
        locationHelper.stopLocation()
        locationHelper.destroyLocation()
        locationTimer.cancel()
    }

    inner class LocationTimer(millisFuture: Long, countDownInterval: Long) :
        CountDownTimer(millisFuture, countDownInterval) {
        /**
         * Ends the countdown early once a fix has arrived.
         */
        override fun onTick(millisUntilFinished: Long) {
            if (isLocationSuccess) {
                cancel()
            }
        }

        override fun onFinish() {
            // After 30 seconds without a fix, fall back to the default city, unless the user has
            // already picked one.
            if (!isLocationSuccess) {
                ToastUtils.showShortToast(getString(R.string.e_locate_failure))
                if (!cityBySelect) {
                    setCityAndSearch("", "", "")
                }
            }
        }
    }
}
