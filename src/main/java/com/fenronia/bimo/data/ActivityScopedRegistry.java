/*
 * Caches API implementation objects per activity class: each activity's class name maps to a list
 * holding at most one instance of each implementation class, created on first request. The typed
 * getters fix which implementation backs each interface and cast the shared getOrCreate result.
 * remove discards an activity's whole list, so later requests build fresh instances. Access goes
 * through one lazily created registry.
 */
package com.fenronia.bimo.data;

import android.app.Activity;

import com.fenronia.bimo.data.service.api.AccountApi;
import com.fenronia.bimo.data.service.api.BaseApi;
import com.fenronia.bimo.data.service.api.FileApi;
import com.fenronia.bimo.data.service.api.LoginApi;
import com.fenronia.bimo.data.service.api.CourseRepository;
import com.fenronia.bimo.data.service.api.OrderApi;
import com.fenronia.bimo.data.service.api.RegisterApi;
import com.fenronia.bimo.data.service.api.UserCenterRepository;
import com.fenronia.bimo.data.service.api.UserApi;
import com.fenronia.bimo.data.remote.PromoteRemoteDatasource;
import com.fenronia.bimo.data.api.impl.CourseRepositoryImpl;
import com.fenronia.bimo.data.remote.PracticeRemoteDatasource;
import com.fenronia.bimo.data.api.impl.LoginRepositoryImpl;
import com.fenronia.bimo.data.remote.ServiceFeeRemoteDatasource;
import com.fenronia.bimo.data.remote.RegisterRemoteDatasource;
import com.fenronia.bimo.data.api.impl.UserCenterRepositoryImpl;
import com.fenronia.bimo.data.remote.UserServiceImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * api单例
 */

public class ActivityScopedRegistry {

    /**
     * Keyed by the activity's Class.getName(); each list keeps instances in creation order.
     */
    private Map<String, List<BaseApi>> instances = new HashMap<>();

    private ActivityScopedRegistry() {

    }

    public static ActivityScopedRegistry getInstance() {
        return Holder.INSTANCE;
    }

    private static class Holder {
        /**
         * Created when Holder is first touched, which is the first getInstance call.
         */
        private static ActivityScopedRegistry INSTANCE = new ActivityScopedRegistry();
    }

    public <K extends Activity> UserCenterRepository getUserCenterRepository(Class<K> className){
        // The casts in these getters run outside getOrCreate's try, so an implementation not
        // implementing the interface throws ClassCastException to the caller; a null result passes
        // through as null.
        return (UserCenterRepository) getOrCreate(className, UserCenterRepositoryImpl.class);
    }

    public <K extends Activity> LoginApi getLoginApi(Class<K> className) {
        return (LoginApi) getOrCreate(className, LoginRepositoryImpl.class);
    }

    public <K extends Activity> FileApi getFileApi(Class<K> className) {
        return (FileApi) getOrCreate(className, PracticeRemoteDatasource.class);
    }

    public <K extends Activity> RegisterApi getRegisterApi(Class<K> className) {
        return (RegisterApi) getOrCreate(className, RegisterRemoteDatasource.class);
    }

    public <K extends Activity> CourseRepository getCourseRepository(Class<K> className){
        return (CourseRepository) getOrCreate(className, CourseRepositoryImpl.class);
    }

    public <K extends Activity> UserApi getUserApi(Class<K> className){
        return (UserApi) getOrCreate(className, UserServiceImpl.class);
    }

    public <K extends Activity> AccountApi getAccountApi(Class<K> className){
        return (AccountApi) getOrCreate(className, PromoteRemoteDatasource.class);
    }

    public <K extends Activity> OrderApi getOrderApi(Class<K> className){
        return (OrderApi) getOrCreate(className, ServiceFeeRemoteDatasource.class);
    }

    public <T extends BaseApi, K extends Activity> BaseApi getOrCreate(Class<K> className, Class<T> repoClass) {
        BaseApi result = null;
        try {
            // Example: two getLoginApi calls with the same activity class return one
            // LoginRepositoryImpl, while another activity class gets its own instance.
            String cls = className.getName();
            List<BaseApi> classList = instances.get(cls);
            if (classList != null) {
                Iterator<BaseApi> iter = classList.iterator();

                while (iter.hasNext()) {
                    BaseApi r = iter.next();
                    // Matches the exact runtime class name, so an instance of a subclass would not
                    // count as repoClass.
                    if (r.getClass().getName().equals(repoClass.getName())) {
                        result = r;
                        break;
                    }
                }

                if (result == null) {
                    // newInstance needs an accessible no-argument constructor; if it throws, the
                    // catch returns null and nothing is added.
                    result = repoClass.newInstance();
                    classList.add(result);
                }
            } else {
                classList = new ArrayList<>();
                result = repoClass.newInstance();
                classList.add(result);
                // The list is stored only after its first instance exists, so a failed first
                // creation leaves no empty entry.
                instances.put(cls, classList);
            }
        } catch (Exception e) {
            // Every failure is printed and swallowed; the caller receives null.
            e.printStackTrace();
        }

        return result;
    }

    public <T extends Activity> void remove(Class<T> className) {
        // Removing an activity that has no entry does nothing.
        instances.remove(className.getName());
    }
}
