/*
 * Shows an alphabetically indexed list of areas passed in the "areas" extra, where a side letter
 * bar scrolls the list to the first area whose pinyin starts with the touched letter. A large
 * letter hint stays visible for 500 ms after the last touch. Picking a row opens
 * FKCommerciallisting with that area as the "area" extra.
 */
package com.bradafen.wallet.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.yufuec.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.bradafen.wallet.adapter.CityIndexAdapter;
import com.bradafen.wallet.base.BaseActivity;
import com.bradafen.wallet.view.QuickIndexBar;
import com.bratenix.platform.merchant.entity.CityOrArea;

import java.util.ArrayList;

/**
 * 地区列表
 *
 */
public class FKMerChantAreaListActivity extends BaseActivity implements View.OnClickListener {
    @ViewInject( R.id.lv )
    private ListView listView;
    private ArrayList<CityOrArea> areas;
    @ViewInject( R.id.tv_letter )
    private TextView letterView;
    /**
     * Runs the delayed hide of the letter hint on the UI thread.
     */
    private Handler mHandler = new Handler();
    @ViewInject( com.bradafen.etcsdk.R.id.tv_title )
    private TextView tvTitle;

    private CityIndexAdapter adapter;

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.f_wallet_activity_citylist );
        ViewUtils.inject( this );

        tvTitle.setVisibility( View.VISIBLE );
        tvTitle.setText( "选择地区" );

        areas = (ArrayList<CityOrArea>) getIntent().getSerializableExtra( "areas" );
        adapter = new CityIndexAdapter( areas, this );
        listView.setAdapter( adapter );

        QuickIndexBar bar = (QuickIndexBar) findViewById( R.id.bar );
        bar.setOnLetterUpdateListener( new QuickIndexBar.OnLetterUpdateListener() {

            @Override
            public void onLetterUpdate( String letter ) {
                showLetterHint( letter );
                // 根据letter，从集合中找到第一个拼音字母为letter的城市对象，让listview跳转到对象的位置。
                for ( int i = 0; i < areas.size(); i++ ) {
                    // The match compares the full letter string with the first pinyin character
                    // and is case-sensitive. If no area matches, the list position does not
                    // change.
                    if ( TextUtils.equals( letter, areas.get( i ).getPinyin().charAt( 0 ) + "" ) ) {
                        listView.setSelection( i ); // 跳转到集合中第i个数据位置
                        break;
                    }
                }
            }
        } );

        listView.setOnItemClickListener( new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick( AdapterView<?> parent, View view, int position, long id ) {
                // Positions match areas indices because the adapter is built over the same list.
                CityOrArea cityOrArea = areas.get( position );
                Intent intent = new Intent( FKMerChantAreaListActivity.this, FKCommerciallisting.class );
                intent.putExtra( "area", cityOrArea );
                startActivity( intent );
            }
        } );

        findViewById( R.id.btn_return ).setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                finish();
            }
        } );
    }

    private void showLetterHint( String letter ) {
        letterView.setText( letter );
        letterView.setVisibility( View.VISIBLE );
        // Removing pending callbacks cancels the previous hide, so quick letter changes keep the
        // hint showing until 500 ms after the last one.
        mHandler.removeCallbacksAndMessages( null );
        // 延时隐藏字母提示
        mHandler.postDelayed( new Runnable() {
            @Override
            public void run() {
                letterView.setVisibility( View.GONE );
            }
        }, 500 );
    }

    @Override
    public void onClick( View v ) {

    }
}
