/*
 * Sends each request as a form POST to Constants.TRADE_URL, with service_name set to the tag, the
 * client type and, once logged in, the session id, then decodes the JSON reply. Three static
 * tables keyed by tag drive the work: FIELDS names the positional arguments, TYPES picks a Gson
 * target and VALUES picks a single field to return. A reply whose isSucc is not "1" is turned into
 * an exception carrying errorDesc. Successful replies can also update shared state in
 * BaseApplicationOne: dictionary lists, login money and points, the session and the row count.
 */
package com.miterel.fortrts.bussiness;

import android.content.Context;

import com.forlink.common.okhttp.CommonOkHttpClient;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.miterel.fortrts.application.Constants;
import com.miterel.fortrts.entity.CarNo;
import com.miterel.fortrts.entity.Goods;
import com.miterel.fortrts.entity.GoodsDetailInfo;
import com.miterel.fortrts.entity.MasterResult;
import com.miterel.fortrts.mylib.application.BaseApplicationOne;
import com.miterel.fortrts.mylib.entity.Bill;
import com.miterel.fortrts.mylib.entity.Link;
import com.miterel.fortrts.mylib.entity.LoginReceive;
import com.miterel.fortrts.mylib.entity.Update;
import com.miterel.fortrts.mylib.util.DBUtil;
import com.miterel.fortrts.ui.center.ConCountInfo;
import com.miterel.fortrts.ui.center.entity.AttachInfo;
import com.miterel.fortrts.ui.center.entity.BindDriverInfo;
import com.miterel.fortrts.ui.center.entity.OCRJszInfo;
import com.miterel.fortrts.ui.center.entity.OCRSfzInfo;
import com.miterel.fortrts.ui.center.entity.OCRXszInfo;
import com.miterel.fortrts.ui.center.entity.VehicleDetailsInfo;
import com.miterel.fortrts.ui.center.entity.VerhiclResponseInfo;
import com.miterel.fortrts.util.ProvinceUtil;

import org.json.JSONObject;

import java.io.Serializable;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 交易端数据请求：以 service_name=tag 表单提交到 TRADE_URL，解析返回并更新应用中的数据
 */
public class DAQByHttp {

    private static final Gson GSON = new Gson();
    // 非 Map 参数依次对应的字段名
    private static final Map<String, String[]> FIELDS = new HashMap<>();
    // 返回的实体类型，List 类型取 rows
    private static final Map<String, Type> TYPES = new HashMap<>();
    // 返回单个字段的服务
    private static final Map<String, String> VALUES = new HashMap<>();

    static {
        // Order matters: request("OCRSFZINFO", u, s) posts url=u and side=s.
        FIELDS.put("FOR_ECOMMERCE_MORE_VERSION", new String[]{"m_client_no"});
        FIELDS.put("GET_ATTACH", new String[]{"file_code"});
        FIELDS.put("OCRJSZINFO", new String[]{"url"});
        FIELDS.put("OCRXSZINFO", new String[]{"url"});
        FIELDS.put("OCRSFZINFO", new String[]{"url", "side"});
        FIELDS.put("FOR_ECOMMERCE_BASE_INTETOTAL", new String[]{"cust_no", "domain_no"});
        FIELDS.put("FOR_ECOMMERCE_SERVICECENTER_ACCOUT", new String[]{"cust_no", "domain_no"});
        FIELDS.put("FOR_ECOMMERCE_BASE_CREDITLEVER", new String[]{"type", "domain_no"});
        FIELDS.put("FOR_ECOMMERCE_COMINFO_PHOTO", new String[]{"img_url"});
        FIELDS.put("DRIVERCREATE", new String[]{"op"});
        FIELDS.put("FOR_ECOMMERCE_LOGIN", new String[]{"login_name", "password"});
        FIELDS.put("FOR_ECOMMERCE_UPDATEPWD", new String[]{"old_pwd", "new_pwd"});
        FIELDS.put("FOR_ECOMMERCE_GOODS_DETAIL", new String[]{"id"});
        FIELDS.put("QUERYCARDETAIL", new String[]{"id"});

        // Parameterized List types mark list services, whose "rows" array is parsed. Plain classes
        // are parsed from the whole reply object.
        Type bills = new TypeToken<List<Bill>>() {}.getType();
        TYPES.put("PUB", bills);
        TYPES.put("get_settlement_basis", bills);
        TYPES.put("FOR_ECOMMERCE_MOBILE_GOODSCLASS", bills);
        TYPES.put("GETSTATUSCOUNT", new TypeToken<List<ConCountInfo>>() {}.getType());
        TYPES.put("QUERYCAR", new TypeToken<List<VerhiclResponseInfo>>() {}.getType());
        TYPES.put("QUERYBINDCAR", new TypeToken<List<BindDriverInfo>>() {}.getType());
        TYPES.put("GET_ATTACH", new TypeToken<List<AttachInfo>>() {}.getType());
        TYPES.put("FOR_ECOMMERCE_GOODS_LIST", new TypeToken<List<Goods>>() {}.getType());
        TYPES.put("FOR_ECOMMERCE_CAR_LIST", new TypeToken<List<CarNo>>() {}.getType());
        TYPES.put("NEGOTIATIONLIST", new TypeToken<List<MasterResult>>() {}.getType());
        TYPES.put("FOR_ECOMMERCE_MORE_VERSION", Update.class);
        TYPES.put("FOR_ECOMMERCE_MORE_LINK", Link.class);
        TYPES.put("FOR_ECOMMERCE_LOGIN", LoginReceive.class);
        TYPES.put("FOR_ECOMMERCE_GOODS_DETAIL", GoodsDetailInfo.class);
        TYPES.put("QUERYCARDETAIL", VehicleDetailsInfo.class);
        TYPES.put("OCRJSZINFO", OCRJszInfo.class);
        TYPES.put("OCRSFZINFO", OCRSfzInfo.class);
        TYPES.put("OCRXSZINFO", OCRXszInfo.class);

        // Tags listed here return one string field of the reply instead of the whole JSONObject.
        // Tags found in TYPES return before this table is consulted.
        VALUES.put("FOR_ECOMMERCE_MORE_ABOUTUS", "about");
        VALUES.put("FOR_ECOMMERCE_BASE_INTETOTAL", "inte_all");
        VALUES.put("FOR_ECOMMERCE_BASE_CREDITLEVER", "img");
        VALUES.put("FOR_ECOMMERCE_CUST_LOGO", "img_url");
        VALUES.put("FOR_ECOMMERCE_COMINFO_PHOTO", "msg");
        VALUES.put("FOR_ECOMMERCE_LOGINOUT", "msg");
        VALUES.put("FOR_ECOMMERCE_UPDATEPWD", "msg");
        VALUES.put("CREATEVEHICLE", "msg");
        VALUES.put("DRIVERCREATE", "msg");
    }

    /**
     * Used only to save the province data from FOR_ECOMMERCE_HOMEPAGE_PROCITY.
     */
    private final Context context;

    public DAQByHttp(Context context) {
        this.context = context;
    }

    /**
     * 同步请求，失败时抛出带错误信息的异常
     */
    @SuppressWarnings("unchecked")
    public Object request(String tag, Object... args) throws Exception {
        // Map arguments are merged key by key and entries with null values are skipped, so a
        // caller can pass a whole filter map. Non-Map arguments are named from FIELDS.
        Map<String, String> params = new HashMap<>();
        String[] names = FIELDS.get(tag);
        int n = 0;
        for (Object arg : args) {
            if (arg instanceof Map) {
                for (Map.Entry<?, ?> entry : ((Map<?, ?>) arg).entrySet()) {
                    if (entry.getValue() != null) {
                        params.put(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
                    }
                }
            } else {
                // Each non-Map argument takes the next name even when it is null, so a null leaves
                // out its field without shifting later names. For example,
                // ("FOR_ECOMMERCE_BASE_CREDITLEVER", null, "d1") posts only domain_no=d1.
                // Positional arguments must not outnumber the tag's FIELDS names.
                String name = names[n++];
                if (arg != null) {
                    params.put(name, String.valueOf(arg));
                }
            }
        }
        FormBody.Builder form = new FormBody.Builder()
                .add("service_name", tag)
                .add("client_type", Constants.CLIENT_TYPE);
        // The session id is added only when a login exists, so the login request itself goes out
        // without sid.
        if (BaseApplicationOne.loginReceive != null) {
            form.add("sid", BaseApplicationOne.loginReceive.session_id);
        }
        // params is a HashMap, so the order of these form fields is not fixed.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            form.add(entry.getKey(), entry.getValue());
        }
        JSONObject json;
        // try-with-resources closes the response once the body has been read. A non-2xx status is
        // thrown with its HTTP code, for example 500.
        try (Response response = CommonOkHttpClient.getIntence().newCall(
                new Request.Builder().url(Constants.TRADE_URL).post(form.build()).build()).execute()) {
            if (!response.isSuccessful()) {
                throw new Exception("网络请求失败：" + response.code());
            }
            json = new JSONObject(response.body().string());
        }
        // isSucc is compared as a string; a missing key reads as "" and is treated as a failure.
        if (!"1".equals(json.optString("isSucc"))) {
            throw new Exception(json.optString("errorDesc"));
        }

        BaseApplicationOne app = BaseApplicationOne.getIntance();
        Type type = TYPES.get(tag);
        if (type instanceof ParameterizedType) {
            Object list = GSON.fromJson(json.getJSONArray("rows").toString(), type);
            // optInt gives 0 when rows_count is absent. Each list request overwrites the previous
            // value.
            app.total_rows_count = json.optInt("rows_count");
            // 字典数据，保存下来供下次启动时读取
            if ("FOR_ECOMMERCE_MOBILE_GOODSCLASS".equals(tag)) {
                app.typesList = (List<Bill>) list;
                DBUtil.saveObject(app, "typesList", (Serializable) list);
            } else if ("tabf_car_type".equals(params.get("tab_name"))) {
                app.traspanList = (List<Bill>) list;
                DBUtil.saveObject(app, "traspanList", (Serializable) list);
            } else if ("tabf_metric_unit".equals(params.get("tab_name"))
                    && "dim_type in (1,2,10)".equals(params.get("link"))) {
                app.danspanList = (List<Bill>) list;
                DBUtil.saveObject(app, "danspanList", (Serializable) list);
            }
            return list;
        }
        // Non-list types are parsed from the whole reply, so their fields are top-level keys.
        if (type != null) {
            return GSON.fromJson(json.toString(), type);
        }
        // The INTETOTAL and ACCOUT cases write into loginReceive, so they need a logged-in user.
        LoginReceive loginReceive = BaseApplicationOne.loginReceive;
        switch (tag) {
            case "FOR_ECOMMERCE_HOMEPAGE_PROCITY":
                ProvinceUtil.saveProvinces(context, json);
                break;
            case "FOR_ECOMMERCE_BASE_INTETOTAL":
                loginReceive.inte_all = json.optString("inte_all");
                break;
            case "FOR_ECOMMERCE_SERVICECENTER_ACCOUT":
                loginReceive.avl_money = json.optString("avl_money");
                loginReceive.fro_money = json.optString("fro_money");
                loginReceive.total_money = json.optString("total_money");
                break;
            case "FOR_ECOMMERCE_LOGINOUT":
                // Clearing both statics also stops later requests from sending sid.
                BaseApplicationOne.loginReceive = null;
                BaseApplicationOne.USER_LOGINING = false;
                // 保存的登录信息也作废，下次启动不再当作已登录
                app.deleteFile("loginInfo");
                break;
        }
        String field = VALUES.get(tag);
        // Tags without a VALUES entry get the raw JSONObject; optString gives "" when the field is
        // missing.
        return field == null ? json : json.optString(field);
    }
}
