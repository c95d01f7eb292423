/*
 * Lets the user pick an address down to three levels (province, city, district) by stacking
 * ProvinceListFragment instances in R.id.content and collecting the choices in map. The first list
 * is put in with replace and no back stack entry. Each deeper pick hides the current list and adds
 * the next with addToBackStack, so a pop returns to the previous level. onProvinceSelected is the
 * fragments' callback: it records the pick, then either opens the next level or, on a leaf, a
 * third-level pick or a null item, returns the map as "addressInfo" through setResult(RESULT_OK)
 * and finishes.
 */
package com.bradafen.purchase.activity;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradafen.baselib.util.ResourceUtils;
import com.bradafen.purchase.R;
import com.bradafen.purchase.fragment.ProvinceListFragment;
import com.bradafen.purchase.base.PubBaseActivity;
import com.bradafen.purchase.entity.req.PreToOrderBean;
import com.bradafen.wallet.response.entity.ProvinceList;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class FKCitySelectActivity extends PubBaseActivity implements View.OnClickListener, ProvinceListFragment.OnProvinceSelectedListener {
    private TextView tvTitle;
    // 返回按钮
    private ImageView btnReturn;
    /**
     * Kept so that onProvinceSelected can hide the visible list before adding the next one; the
     * third-level fragment is only held in a local.
     */
    private Fragment provinceFragment;
    private Fragment cityFragment;
    /**
     * Optional; taken from the launching intent and handed back with the result in the null-item
     * and third-level exits.
     */
    private PreToOrderBean preToOrderBean;

    // 存地址的Map
    private Map<String, String> map = new HashMap<String, String>();

    private void init() {
        tvTitle = (TextView) findViewById(ResourceUtils.getViewId(this, "tv_title"));
        btnReturn = (ImageView) findViewById(ResourceUtils.getViewId(this, "btn_return"));
        btnReturn.setOnClickListener(this);
    }

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtils.getLayoutId(this, "activity_area_select"));
        init();
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("选择地区");
        if (getIntent().hasExtra("preToOrderBean")) {
            preToOrderBean = (PreToOrderBean) getIntent().getSerializableExtra("preToOrderBean");
        }
        // The top-level list gets parent argument "0" and level 1; deeper levels pass the clicked
        // item's id and the next level number.
        provinceFragment = ProvinceListFragment.newInstance("0", 1);
        getFragmentManager().beginTransaction().replace(R.id.content, provinceFragment).commit();
    }

    @SuppressLint("NewApi")
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        case android.R.id.home:// 点击回退按钮时回到上级fragment，如果是最底层的fragment则直接退出页面
            FragmentManager fManager = getFragmentManager();
            // Back stack entries come only from the second and third levels, so a count of 0 means
            // the province list is showing and the page closes.
            int coutn = fManager.getBackStackEntryCount();
            if (coutn > 0) {
                fManager.popBackStack();
            } else {
                finish();
            }
            break;
        default:
            break;
        }
        return true;
    }

    @SuppressLint("NewApi")
    @Override
    public void onProvinceSelected(ProvinceList info, int level) {// 通过实现ProvinceListFragment中的OnProvinceSelectedListener接口来获取选择的地区
        // A null item ends selection with whatever map holds so far, which is empty if nothing was
        // picked yet.
        if (info == null) {
            Intent intent = new Intent();
            intent.putExtra("addressInfo", (Serializable) map);
            intent.putExtra("preToOrderBean", preToOrderBean);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            switch (level) {
            case 1:// 表示是从省级或一级分类点进来的
                // Ids are stored as strings through "" + getId(). Picking a province removes any
                // city and district keys, so after picking a city, going back and choosing another
                // province, the result holds only the new province.
                map.put("provId", "" + info.getId());
                map.put("provName", info.getProvinceCity());
                map.remove("cityId");
                map.remove("cityName");
                map.remove("districtId");
                map.remove("districtName");
                // Leaf results carry only addressInfo, without the preToOrderBean extra that the
                // null-item and third-level exits add.
                if (info.isLeaf()) {// 当点击叶子结点时直接退出
                    Intent intent = new Intent();
                    intent.putExtra("addressInfo", (Serializable) map);
                    setResult(RESULT_OK, intent);
                    finish();
                    return;
                }
                // Hiding rather than replacing keeps the province list and its state, and
                // addToBackStack lets popBackStack undo both the hide and the add.
                ft.hide(provinceFragment);
                cityFragment = ProvinceListFragment.newInstance("" + info.getId(), 2);
                ft.add(R.id.content, cityFragment).addToBackStack(null).commit();
                break;
            case 2:// 表示是二级分类点进来的
                map.put("cityId", "" + info.getId());
                map.put("cityName", info.getProvinceCity());
                // Only the district keys are cleared here, since the province picked above this
                // level stays valid.
                map.remove("districtId");
                map.remove("districtName");
                if (info.isLeaf()) {// 当点击叶子结点时直接退出
                    Intent intent = new Intent();
                    intent.putExtra("addressInfo", (Serializable) map);
                    setResult(RESULT_OK, intent);
                    finish();
                    return;
                }
                ft.hide(cityFragment);
                ProvinceListFragment countyFragment = ProvinceListFragment.newInstance("" + info.getId(), 3);
                ft.add(R.id.content, countyFragment).addToBackStack(null).commit();
                break;
            case 3:// 表示是三级分类点进来的
                // The third level is the deepest, so a pick here always finishes, leaf or not.
                map.put("districtId", "" + info.getId());
                map.put("districtName", info.getProvinceCity());
                Intent intent = new Intent();
                intent.putExtra("addressInfo", (Serializable) map);
                intent.putExtra("preToOrderBean", preToOrderBean);
                setResult(RESULT_OK, intent);
                finish();
                break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_return) {
            // Unlike the home item, the return button calls mfinish directly rather than popping
            // the fragment back stack.
            mfinish();
        }
    }
}
