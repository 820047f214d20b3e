/*
 * Stand-in for RxPermissions 0.10 (com.github.tbruyelle:rxpermissions), not served. Asks Android for
 * runtime permissions as Observables: permissions already granted answer at once; the others are
 * requested through a headless RxPermissionsFragment, and answer when its onRequestPermissionsResult
 * arrives. Subscribe on the main thread.
 */
package com.tbruyelle.rxpermissions2;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import io.reactivex.subjects.PublishSubject;

public class RxPermissions {

    static final String TAG = RxPermissions.class.getSimpleName();

    private final FragmentManager mFragmentManager;
    private final Activity mActivity;

    public RxPermissions(@NonNull FragmentActivity activity) {
        mActivity = activity;
        mFragmentManager = activity.getSupportFragmentManager();
    }

    public RxPermissions(@NonNull Fragment fragment) {
        mActivity = fragment.requireActivity();
        mFragmentManager = fragment.getChildFragmentManager();
    }

    private RxPermissionsFragment getFragment() {
        RxPermissionsFragment fragment = (RxPermissionsFragment) mFragmentManager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RxPermissionsFragment();
            mFragmentManager.beginTransaction().add(fragment, TAG).commitNowAllowingStateLoss();
        }
        return fragment;
    }

    /** Emits once: true if every permission is granted (after asking for the missing ones). */
    public Observable<Boolean> request(final String... permissions) {
        return requestImplementation(permissions)
                .buffer(Math.max(1, permissions.length))
                .map(new Function<List<Permission>, Boolean>() {
                    @Override
                    public Boolean apply(List<Permission> answers) {
                        for (Permission answer : answers) {
                            if (!answer.granted) {
                                return false;
                            }
                        }
                        return true;
                    }
                });
    }

    /** Emits one Permission for each permission asked. */
    public Observable<Permission> requestEach(final String... permissions) {
        return requestImplementation(permissions);
    }

    /** Emits once: all the permissions combined into one Permission. */
    public Observable<Permission> requestEachCombined(final String... permissions) {
        return requestImplementation(permissions)
                .buffer(Math.max(1, permissions.length))
                .map(new Function<List<Permission>, Permission>() {
                    @Override
                    public Permission apply(List<Permission> answers) {
                        return new Permission(answers);
                    }
                });
    }

    private Observable<Permission> requestImplementation(final String... permissions) {
        if (permissions == null || permissions.length == 0) {
            throw new IllegalArgumentException("RxPermissions.request requires at least one input permission");
        }
        return Observable.defer(new Callable<ObservableSource<Permission>>() {
            @Override
            public ObservableSource<Permission> call() {
                return ask(permissions);
            }
        });
    }

    private Observable<Permission> ask(String... permissions) {
        List<Observable<Permission>> answers = new ArrayList<>(permissions.length);
        List<String> unrequested = new ArrayList<>();
        RxPermissionsFragment fragment = null;
        for (String permission : permissions) {
            if (isGranted(permission)) {
                answers.add(Observable.just(new Permission(permission, true, false)));
                continue;
            }
            if (isRevoked(permission)) {
                answers.add(Observable.just(new Permission(permission, false, false)));
                continue;
            }
            if (fragment == null) {
                fragment = getFragment();
            }
            PublishSubject<Permission> subject = fragment.getSubjectByPermission(permission);
            if (subject == null) {
                unrequested.add(permission);
                subject = PublishSubject.create();
                fragment.setSubjectForPermission(permission, subject);
            }
            answers.add(subject);
        }
        if (!unrequested.isEmpty()) {
            fragment.requestPermissions(unrequested.toArray(new String[0]));
        }
        return Observable.concat(Observable.fromIterable(answers));
    }

    /** True if the permission is granted now (always below Android 6). */
    public boolean isGranted(String permission) {
        return !isMarshmallow()
                || ContextCompat.checkSelfPermission(mActivity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** True if a device policy has revoked the permission, so that asking cannot grant it. */
    public boolean isRevoked(String permission) {
        return isMarshmallow() && isRevokedByPolicy(permission);
    }

    @TargetApi(Build.VERSION_CODES.M)
    private boolean isRevokedByPolicy(String permission) {
        return mActivity.getPackageManager().isPermissionRevokedByPolicy(permission, mActivity.getPackageName());
    }

    private static boolean isMarshmallow() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }
}
