/*
 * Collects a school location through three cascading dropdowns (province, city, county) plus
 * school and teacher names, then submits them with the stored user string from UserSession.
 * RegionPresenterImpl loads each level and calls back showProvinces, showCities or showCounties,
 * each of which replaces the items of the matching adapter. Picking a province or city clears
 * every lower level before the next load, so the selected ids always belong to one chain. The
 * title bar has no back button and onBackPressed is empty, so the screen closes only through a
 * successful submit.
 */
package com.fenronia.bimo.ui.activity.login;

import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import com.fenronia.bimo.R;
import com.fenronia.bimo.common.activity.BaseAppViewActivity;
import com.fenronia.bimo.common.config.ActivityConfig;
import com.fenronia.bimo.custom.DropDownListView;
import com.fenronia.bimo.data.ActivityScopedRegistry;
import com.fenronia.bimo.data.BaseNetSubscriber;
import com.fenronia.bimo.data.entity.AreaItem;
import com.fenronia.bimo.data.entity.BaseResponse;
import com.fenronia.bimo.presenter.RegionPresenter;
import com.fenronia.bimo.presenter.impl.RegionPresenterImpl;
import com.fenronia.bimo.ui.MainActivity;
import com.fenronia.bimo.ui.adapter.SimpleTextAdapter;
import com.fenronia.bimo.util.UserSession;
import com.fenronia.bimo.view.AreaView;

import java.util.HashMap;
import java.util.List;

public class SchoolSelectActivity extends BaseAppViewActivity implements AreaView {

    private DropDownListView provinceList;
    private DropDownListView cityList;
    private DropDownListView countyList;
    private EditText schoolEdit, teacherEdit;
    private Button commitButton;

    private RegionPresenter presenter;
    private SimpleTextAdapter<AreaItem> cityAdapter, provinceAdapter, countyAdapter;
    /**
     * Ids of the current picks; each is null until chosen and reset to null whenever a higher
     * level changes.
     */
    private String selectedProvince, selectedCity, selectedCounty;

    @Override
    public void init() {
        presenter = new RegionPresenterImpl(this);

    }

    @Override
    public void initViews() {
        setContentLayout(R.layout.activity_school_select);
        provinceList = (DropDownListView) findViewById(R.id.province);
        cityList = (DropDownListView) findViewById(R.id.city);
        countyList = (DropDownListView) findViewById(R.id.county);

        schoolEdit = (EditText) findViewById(R.id.school_info_school);
        teacherEdit = (EditText) findViewById(R.id.school_info_teacher);

        commitButton = (Button) findViewById(R.id.commit);


        // The adapters start empty; items arrive only through the presenter callbacks.
        cityAdapter = new SimpleTextAdapter<>(R.layout.item_spinner_simple_text);
        provinceAdapter = new SimpleTextAdapter<>(R.layout.item_spinner_simple_text);
        countyAdapter = new SimpleTextAdapter<>(R.layout.item_spinner_simple_text);

        provinceList.setAdapter(provinceAdapter);
        cityList.setAdapter(cityAdapter);
        countyList.setAdapter(countyAdapter);

    }

    @Override
    public void initData() {
        setTitle("选择学校");
        // Starts the cascade by loading the province list with the argument "0"; cities and
        // counties load only after a selection.
        presenter.loadProvinces("0");

    }

    @Override
    public void bindListeners() {
        provinceList.setOnItemSelectedListener((parent, view, position, id) -> {
            // Clears cities and counties before loading, so a county chosen under a previous
            // province, for example, cannot be submitted with the new one.
            resetAfterProvince();
            AreaItem areaItem = provinceAdapter.getItem(position);
            selectedProvince = areaItem.getId();

            presenter.loadCities(selectedProvince);
        }
        );
        cityList.setOnItemSelectedListener((parent, view, position, id) -> {
            // Same rule one level down: a new city drops the county list and selection.
            resetAfterCity();
            AreaItem areaItem = cityAdapter.getItem(position);
            selectedCity = areaItem.getId();

            presenter.loadCounties(areaItem.getId());
        }
        );
        countyList.setOnItemSelectedListener((parent, view, position, id) -> {
            AreaItem areaItem = countyAdapter.getItem(position);
            selectedCounty = areaItem.getId();
        }
        );


        commitButton.setOnClickListener(view -> {
            // Checks the fields in the order province, city, county, school, teacher and reports
            // only the first gap; for example, with province and city chosen but no county, the
            // toast names the county even if the school is blank too.
            String err = "";
            boolean isComplete = true;
            if (TextUtils.isEmpty(selectedProvince)) {
                err = "省份不能为空";
                isComplete = false;
            } else if (TextUtils.isEmpty(selectedCity)) {
                err = "城市不能为空";
                isComplete = false;
            } else if (TextUtils.isEmpty(selectedCounty)) {
                err = "县不能为空";
                isComplete = false;
            } else if (TextUtils.isEmpty(schoolEdit.getText().toString().trim())) {
                err = "学校不能为空";
                isComplete = false;
            } else if (TextUtils.isEmpty(teacherEdit.getText().toString().trim())) {
                err = "老师不能为空";
                isComplete = false;
            }

            if (isComplete) {
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("userId", UserSession.getInstance().getStoredString(this));
                hashMap.put("province", selectedProvince);
                hashMap.put("city", selectedCity);
                // The county id is sent under the key "zone".
                hashMap.put("zone", selectedCounty);
                hashMap.put("school", schoolEdit.getText().toString().trim());
                hashMap.put("teacher", teacherEdit.getText().toString().trim());

                // Only onSuccess is overridden here, and it shows a toast and finishes this
                // screen.
                ActivityScopedRegistry.getInstance().getLoginApi(MainActivity.class).submitSchoolInfo(hashMap, new BaseNetSubscriber<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse baseResponse) {
                        showToast("添加成功");
                        SchoolSelectActivity.this.finish();
                    }
                });

            } else {
                showToast(err);
            }
        });

    }

    @Override
    public ActivityConfig.Style getTitleType() {
        return ActivityConfig.Style.titlewithoutback;
    }

    @Override
    public void hideRefresh() {

    }

    @Override
    public void showCities(List<AreaItem> cityList) {
        // Replaces the city items; the earlier city selection was already cleared by
        // resetAfterProvince.
        cityAdapter.setItems(cityList);

    }

    @Override
    public void showProvinces(List<AreaItem> provinceList) {
        provinceAdapter.setItems(provinceList);

    }

    @Override
    public void showCounties(List<AreaItem> countyList) {
        countyAdapter.setItems(countyList);
    }

    private void resetAfterProvince() {
        cityAdapter.clear();
        countyAdapter.clear();
        selectedCity = null;
        selectedCounty = null;
    }

    private void resetAfterCity() {
        countyAdapter.clear();
        selectedCounty = null;
    }


    /**
     * Left empty so the system Back key does nothing, keeping the user on this screen until a
     * successful submit finishes it.
     */
    @Override
    public void onBackPressed() {
    }
}
