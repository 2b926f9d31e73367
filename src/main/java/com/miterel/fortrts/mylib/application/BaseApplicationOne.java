/*
 * Application subclass holding state shared across screens. Static fields hold the login, the
 * login flag and the screen sizes. Instance lists hold dictionaries that DAQByHttp fills and saves
 * through DBUtil, and onCreate loads them back. getIntance returns the instance set in onCreate,
 * so it is null before then. sendRequest is how mylib fragments start a background request.
 */
package com.miterel.fortrts.mylib.application;

import android.app.Application;
import android.util.DisplayMetrics;
import android.util.Log;

import com.miterel.fortrts.bussiness.AsyncDataLoaderUtils;
import com.miterel.fortrts.bussiness.DAQByHttp;
import com.miterel.fortrts.mylib.entity.Bill;
import com.miterel.fortrts.mylib.entity.LoginReceive;
import com.miterel.fortrts.mylib.entity.Update;
import com.miterel.fortrts.mylib.ui.BaseFragment;
import com.miterel.fortrts.mylib.util.DBUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * 交易端应用基类：全局状态、配置读取、字典缓存
 */
public class BaseApplicationOne extends Application {

    private static BaseApplicationOne instance;
    // assets/config.properties，首次读取时加载
    private Properties properties;

    // 版本更新信息
    public Update update;
    // 交易端登录信息
    public static LoginReceive loginReceive;
    // 交易端是否已登录
    public static boolean USER_LOGINING;
    // 司机是否已登录
    public boolean USER_LOGINING_TRADE;
    // 首次登录
    public boolean FIST_LOGINING;
    // 屏幕宽度、标题栏高度（px）
    public static int width, height;
    // 最近一次分页查询的总条数
    public int total_rows_count;
    // 字典：货物类型、车辆类型、计量单位（由请求层填充）；车牌颜色无人请求，保持为空
    public List<Bill> typesList = new ArrayList<Bill>();
    public List<Bill> traspanList = new ArrayList<Bill>();
    public List<Bill> danspanList = new ArrayList<Bill>();
    public List<Bill> plateColorsList = new ArrayList<Bill>();

    @Override
    public void onCreate() {
        // The instance is set before super.onCreate so code running during startup can already
        // reach it.
        instance = this;
        super.onCreate();
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        width = metrics.widthPixels;
        // height is 48 dp in pixels, for example 96 px at density 2.0; BaseFragment adds the
        // status bar height to it.
        height = (int) (48 * metrics.density);
        // 上次保存的字典数据
        typesList = savedList("typesList");
        traspanList = savedList("traspanList");
        danspanList = savedList("danspanList");
    }

    @SuppressWarnings("unchecked")
    private List<Bill> savedList(String key) {
        Object saved = DBUtil.readObject(this, key);
        return saved == null ? new ArrayList<Bill>() : (List<Bill>) saved;
    }

    public static BaseApplicationOne getIntance() {
        return instance;
    }

    /**
     * 读取 assets/config.properties 中的配置项，没有时返回 null
     */
    public String getproperties(String key) {
        // Loaded on the first call only. If reading fails, the empty Properties object is kept, so
        // every key returns null and the file is not read again.
        if (properties == null) {
            properties = new Properties();
            try (InputStream in = getAssets().open("config.properties")) {
                properties.load(in);
            } catch (IOException e) {
                Log.e("BaseApplicationOne", "读取配置失败", e);
            }
        }
        return properties.getProperty(key);
    }

    public List<Bill> getTypesList() {
        return typesList;
    }

    public List<Bill> getTraspanList() {
        return traspanList;
    }

    public List<Bill> getDanspanList() {
        return danspanList;
    }

    public List<Bill> getPlateColorsList() {
        return plateColorsList;
    }

    /**
     * params[0] must be the tag. The fragment's activity serves as the Context for DAQByHttp.
     */
    public void sendRequest(BaseFragment fragment, Object... params) {
        new AsyncDataLoaderUtils(fragment, new DAQByHttp(fragment.getActivity()))
                .execute(params);
    }
}
