/*
 * Provides an abstract map fragment that inflates a layout containing a TextureMapView and passes
 * the fragment lifecycle on to it. It moves the map camera to a starting position once the host
 * activity is created. On destroy, the camera position at that moment goes to saveCameraPosition.
 * Subclasses choose the start point: getDefaultCameraPosition wins when it is not null, otherwise
 * the camera centers on getDefaultCenter. After detach, the Fragment's mChildFragmentManager field
 * is set to null through reflection.
 */
package com.quataro.langya.app.base;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.jess.arms.mvp.IPresenter;
import com.quataro.langya.R;

import java.lang.reflect.Field;

public abstract class HBaseFragmentAmap<P extends IPresenter> extends HBaseFragment<P>{
    /**
     * Same coordinates as in HBaseFragment, under separate names.
     */
    public static final LatLng CHONGQING2 = new LatLng(29.533155,106.504962);
    public static final LatLng BEIJING2 = new LatLng(39.90403,116.407525);
    public static final LatLng WUHAN2 = new LatLng(30.58164,114.321596);

    /**
     * Set by HBaseFragmentAmap_ViewBinding from the inflated layout.
     */
    @BindView(R.id.mMapView)
    TextureMapView mMapView;
    
    /**
     * Null until onActivityCreated finds mMapView and reads its map.
     */
    private AMap aMap;

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragmnet_amap_base,container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (mMapView!=null) {
            mMapView.onCreate(savedInstanceState);
            aMap = mMapView.getMap();
            // A null getDefaultCameraPosition leads to CameraPosition(center, zoom 10, tilt 0,
            // bearing 0). For example, returning null with center (39.90403, 116.407525) opens at
            // zoom 10 over that point. A non-null value is used as it is.
            aMap.moveCamera(CameraUpdateFactory.newCameraPosition(getDefaultCameraPosition()==null ? new CameraPosition(getDefaultCenter(), 10, 0, 0) : getDefaultCameraPosition()));
        }
    }

    @Override
    public void onDestroy() {
        // Reads aMap without a null check, so onActivityCreated must have run with a bound map
        // view. The position is saved before super.onDestroy and before the map view is destroyed.
        saveCameraPosition(aMap.getCameraPosition());
        super.onDestroy();
        // The map view is destroyed after super.onDestroy has run.
        mMapView.onDestroy();
    }
    @Override
    public void onDetach() {
        super.onDetach();
        // Needs the Fragment class in use to declare a field named mChildFragmentManager. If it
        // does not, NoSuchFieldException or IllegalAccessException is wrapped in a
        // RuntimeException and onDetach throws.
        try {
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
    @Override
    public void onPause() {
        super.onPause();
        // The map view pauses after the superclass pause, and onResume below resumes it in the
        // same order.
        mMapView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The map view writes its state into the same bundle after the superclass.
        mMapView.onSaveInstanceState(outState);
    }

    /**
     * Center used when getDefaultCameraPosition returns null.
     */
    public abstract LatLng getDefaultCenter();
    /**
     * May return null to fall back to getDefaultCenter at zoom 10.
     */
    public abstract CameraPosition getDefaultCameraPosition();
    /**
     * Receives the camera position when the fragment is destroyed.
     */
    public abstract void saveCameraPosition(CameraPosition cameraPosition);


    protected TextureMapView getMapView() {
        return mMapView;
    }


    /**
     * Returns null before onActivityCreated, or when the layout had no map view.
     */
    protected AMap getAMap() {
        return aMap;
    }

}
