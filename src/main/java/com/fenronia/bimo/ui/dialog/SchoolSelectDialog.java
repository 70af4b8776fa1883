/*
 * Collects a province, city, county, school and teacher, and submits them with the stored user id
 * through the login API registered for MainActivity. Region lists come from the MainPresenter
 * passed in: the three-argument constructor asks for top-level regions with id "0", and each
 * selection clears the levels below it and requests the next one. The results are fed back through
 * setProvinces, setCities and setCounties. The commit button checks the fields top-down and shows
 * the first missing one as a toast; on success it shows a toast and dismisses.
 */
package com.fenronia.bimo.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.fenronia.bimo.R;
import com.fenronia.bimo.custom.DropDownListView;
import com.fenronia.bimo.data.ActivityScopedRegistry;
import com.fenronia.bimo.data.BaseNetSubscriber;
import com.fenronia.bimo.data.entity.AreaItem;
import com.fenronia.bimo.data.entity.BaseResponse;
import com.fenronia.bimo.presenter.MainPresenter;
import com.fenronia.bimo.ui.MainActivity;
import com.fenronia.bimo.ui.adapter.SimpleTextAdapter;
import com.fenronia.bimo.util.UserSession;

import java.util.HashMap;
import java.util.List;

public class SchoolSelectDialog extends BaseDialog {

    /**
     * Set only by the three-argument constructor; the selection listeners call it without a null
     * check, so they rely on that constructor.
     */
    private MainPresenter listener;
    /**
     * Ids of the current choice at each level; null or empty means that level is unchosen, which
     * blocks commit.
     */
    private String provinceId;
    private DropDownListView provinceList;
    private SimpleTextAdapter<AreaItem> provinceAdapter;
    private DropDownListView cityList;
    private String cityId;
    private DropDownListView countyList;
    private String countyId;
    private SimpleTextAdapter<AreaItem> cityAdapter;
    private SimpleTextAdapter<AreaItem> countyAdapter;
    private EditText schoolEdit;
    private EditText teacherEdit;
    private Button commitButton;

    public SchoolSelectDialog(@NonNull Context context) {
        super(context);
    }

    public SchoolSelectDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public SchoolSelectDialog(@NonNull Context context, int themeResId, MainPresenter view) {
        super(context, themeResId);
        this.listener = view;
        // Requests the top-level regions once the presenter is set; the other constructors never
        // start this load.
        onLayoutReady();
    }

    protected SchoolSelectDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void setupWindow() {

        // Makes the dialog fill the screen when it has a window; the view lookups and adapters
        // below are also created here, so the setters need this to have run.
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            dialogWindow.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        }
        provinceList = findViewById(R.id.province);
        cityList = findViewById(R.id.city);
        countyList = findViewById(R.id.county);
        schoolEdit = findViewById(R.id.school_info_school);
        teacherEdit = findViewById(R.id.school_info_teacher);
        commitButton = findViewById(R.id.commit);
        provinceAdapter = new SimpleTextAdapter<>(R.layout.item_spinner_simple_text);
        cityAdapter = new SimpleTextAdapter<>(R.layout.item_spinner_simple_text);
        countyAdapter = new SimpleTextAdapter<>(R.layout.item_spinner_simple_text);
        provinceList.setAdapter(provinceAdapter);
        cityList.setAdapter(cityAdapter);
        countyList.setAdapter(countyAdapter);
    }

    @Override
    protected void onLayoutReady() {
        if (listener != null) {
            listener.loadRegions("0");
        }
    }

    @Override
    protected void onAfterInit() {
        // Choosing a province clears the city and county lists and ids before loading the new
        // province's cities, so a stale city or county cannot pass validation.
        provinceList.setOnItemSelectedListener((parent, view, position, id) -> {
            resetCity();
            provinceId = provinceAdapter.getItem(position).getId();
            listener.loadCities(provinceId);
        });
        cityList.setOnItemSelectedListener((parent, view, position, id) -> {
            resetCounty();
            AreaItem item = cityAdapter.getItem(position);
            cityId = item.getId();
            listener.loadCounties(item.getId());
        });
        // County is the last level, so selecting one only records its id.
        countyList.setOnItemSelectedListener((parent, view, position, id) -> countyId = countyAdapter.getItem(position).getId());
        commitButton.setOnClickListener(view -> {
            String info = "";
            boolean commit = true;
            // Checks stop at the first failure; for example, a missing city with an empty school
            // reports only the city message. School and teacher are trimmed, so input of only
            // whitespace counts as empty.
            if (TextUtils.isEmpty(provinceId)) {
                info = "省份不能为空";
                commit = false;
            } else if (TextUtils.isEmpty(cityId)) {
                info = "城市不能为空";
                commit = false;
            } else if (TextUtils.isEmpty(countyId)) {
                info = "县不能为空";
                commit = false;
            } else if (TextUtils.isEmpty(schoolEdit.getText().toString().trim())) {
                info = "学校不能为空";
                commit = false;
            } else if (TextUtils.isEmpty(teacherEdit.getText().toString().trim())) {
                info = "老师不能为空";
                commit = false;
            }
            if (commit) {
                HashMap<String, String> params = new HashMap<>();
                // The county id is sent under the key "zone"; the other keys match their fields.
                params.put("userId", UserSession.getInstance().getStoredString(context));
                params.put("province", provinceId);
                params.put("city", cityId);
                params.put("zone", countyId);
                params.put("school", schoolEdit.getText().toString().trim());
                params.put("teacher", teacherEdit.getText().toString().trim());
                // dismiss runs only from onSuccess, the sole callback overridden here.
                ActivityScopedRegistry.getInstance().getLoginApi(MainActivity.class).submitSchoolInfo(params, new BaseNetSubscriber<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        Toast.makeText(SchoolSelectDialog.this.context, "添加成功", Toast.LENGTH_SHORT).show();
                        dismiss();
                    }
                });
            } else {
                Toast.makeText(context, info, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_school_select;
    }

    public void setProvinces(List<AreaItem> items) {
        // Each setter replaces that level's items with the list given.
        provinceAdapter.setItems(items);
    }

    public void setCities(List<AreaItem> items) {
        cityAdapter.setItems(items);
    }

    public void setCounties(List<AreaItem> items) {
        countyAdapter.setItems(items);
    }

    /**
     * Clears both lower levels, because a new province invalidates the city and the county alike.
     */
    private void resetCity() {
        cityAdapter.clearItems();
        countyAdapter.clearItems();
        cityId = null;
        countyId = null;
    }

    private void resetCounty() {
        countyAdapter.clearItems();
        countyId = null;
    }
}
