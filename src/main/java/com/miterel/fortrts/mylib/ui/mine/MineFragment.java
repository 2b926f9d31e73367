/*
 * Shows the account ("mine") screen. After the layout is inflated, every clickable view is wired
 * to one shared listener. The screen then asks the application for the latest app version and, on
 * each resume while logged in, for points, account, credit level and avatar data. Each request
 * goes through mApplication.sendRequest and returns to handleUiData under the same action string,
 * which updates the views and the shared fields version, update and img_url. Tapping the avatar
 * opens PhotographDialog, whose callbacks start the camera or gallery; onActivityResult then sets
 * CameraPublic.picFile and calls uplodeImage, which posts the file with OkHttp and passes the
 * outcome to handler. The menu field, filled in onResume from the comma-separated login menus,
 * decides which member pages a tap may open.
 */
package com.miterel.fortrts.mylib.ui.mine;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.libmycenter_pro.R;
import com.forlink.common.okhttp.CommonOkHttpClient;
import com.forlink.common.utils.ProjectLog;
import com.forlink.common.view.ImageCompressUntil;
import com.miterel.fortrts.mylib.application.AppException;
import com.miterel.fortrts.mylib.application.BaseApplicationOne;
import com.miterel.fortrts.mylib.application.Constants;
import com.miterel.fortrts.mylib.entity.Update;
import com.miterel.fortrts.mylib.ui.BaseFragment;
import com.miterel.fortrts.mylib.ui.CircularImage;
import com.miterel.fortrts.mylib.ui.IndexInterFaceCheck;
import com.miterel.fortrts.mylib.ui.LoginActivity;
import com.miterel.fortrts.ui.popupwindow.PhotographDialog;
import com.miterel.fortrts.ui.center.vehicle.CameraPublic;
import com.miterel.fortrts.mylib.util.ImageUtil;
import com.forlink.common.utils.JsonUtils;
import com.miterel.fortrts.mylib.util.UIHelper;
import com.miterel.fortrts.mylib.util.UpdateManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URLEncoder;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

/*****
 * @Description: 我的界面.
 ****/
@SuppressLint("ValidFragment")
public class MineFragment extends BaseFragment implements PhotographDialog.CameraPhoto {

    private IndexInterFaceCheck indexInterFaceCheck;
    private CircularImage mine_img;
    private ImageView set;
    private LinearLayout password_set;
    private TextView username, xinyu, jifen, tv_version_code;
    private Button logout;
    private TextView login;
    private LinearLayout vip_manage, vip_content;
    private LinearLayout banben, link_me, about;
    private AlertDialog dialog;
    ImageUtil imageUtil;
    private String localVersion = "";
    private ImageView xinyu_image;
    private boolean isDailog = false;
    private String[] menu = null;
    /**
     * Request code handed to PhotographDialog when the avatar is tapped; the dialog's callbacks
     * pass a code back as which, and that value is stored in cameracode.
     */
    private final int AVATAR_PHOTO_CODE = 10001;
    private PhotographDialog photographDialog;
    /**
     * newVersionFlag is set only in handleUiData: it is 1 when the server version differs from
     * localVersion and 0 otherwise, and it decides what a tap on tv_version_code does.
     */
    private int cameracode, newVersionFlag = 0;
    private RelativeLayout title_layout;

    public MineFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        mView = inflater.inflate(
                R.layout.fragment_mine_trade, container, false);

        // The views must be looked up first, because setChenJinStatusBar needs title_layout and
        // init writes into tv_version_code.
        inintViewId(mView);
        setChenJinStatusBar(title_layout);

        // mContext and mApplication are assigned before init, because init reads USER_LOGINING and
        // calls sendRequest on the application. The click listener reads mContext only when a view
        // is tapped, so wiring it earlier in inintViewId is fine.
        mContext = getActivity();
        mApplication = (BaseApplicationOne) getActivity().getApplication();
        init();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Finds each view in the inflated layout and gives every clickable one the same clickListener,
     * which tells the views apart by id.
     */
    public void inintViewId(View view) {
        tv_version_code = (TextView) view.findViewById(R.id.tv_version_code);
        title_layout = (RelativeLayout) view.findViewById(R.id.title_layout);
        xinyu_image = (ImageView) view.findViewById(R.id.xinyu_image);
        username = (TextView) view.findViewById(R.id.username);
        xinyu = (TextView) view.findViewById(R.id.xinyu);
        jifen = (TextView) view.findViewById(R.id.jifen);
        login = (TextView) view.findViewById(R.id.login);
        logout = (Button) view.findViewById(R.id.logout);

        mine_img = (CircularImage) view.findViewById(R.id.mine_img);
        set = (ImageView) view.findViewById(R.id.set);
        password_set = (LinearLayout) view.findViewById(R.id.password_set);
        vip_content = (LinearLayout) view.findViewById(R.id.vip_content);
        vip_manage = (LinearLayout) view.findViewById(R.id.vip_manage);
        banben = (LinearLayout) view.findViewById(R.id.banben);
        link_me = (LinearLayout) view.findViewById(R.id.link_me);
        about = (LinearLayout) view.findViewById(R.id.about);
        logout.setOnClickListener(clickListener);
        login.setOnClickListener(clickListener);
        mine_img.setOnClickListener(clickListener);
        set.setOnClickListener(clickListener);
        password_set.setOnClickListener(clickListener);
        vip_content.setOnClickListener(clickListener);
        vip_manage.setOnClickListener(clickListener);
        banben.setOnClickListener(clickListener);
        link_me.setOnClickListener(clickListener);
        about.setOnClickListener(clickListener);
        tv_version_code.setOnClickListener(clickListener);

    }

    //初始化数据
    private void init() {
        // A user who is not logged in is sent straight to LoginActivity, but the version request
        // below is still issued.
        if (!mApplication.USER_LOGINING){
            UIHelper.startActivity(mContext,LoginActivity.class);
        }
        ProjectLog.e("==logo==");
        localVersion = UIHelper.getCurrentVersion(mContext);
        tv_version_code.setText("当前版本号：" + localVersion);
        ProjectLog.e("==m_client_no===" + com.miterel.fortrts.application.Constants.CLIENT_NO);
        // The reply comes back to handleUiData as an Update under this same action name and fills
        // version, update and the label text.
        mApplication.sendRequest(this, "FOR_ECOMMERCE_MORE_VERSION",
                com.miterel.fortrts.application.Constants.CLIENT_NO);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful return from the login screen opened by the login label (request 100) shows
        // the name and credit views at once; onResume later fills them.
        if ((requestCode == 100) & (resultCode == Activity.RESULT_OK)) {
            login.setVisibility(View.GONE);
            xinyu_image.setVisibility(View.VISIBLE);
            username.setVisibility(View.VISIBLE);
        }

        // Any cancelled or failed result stops here, so the branches below run only for RESULT_OK.
        if (resultCode != Activity.RESULT_OK) { // 操作失败判断
            return;
        } else if (requestCode == 101 && resultCode == Activity.RESULT_OK && null != data) {//相册
            // The picked image is resolved to a file path in CameraPublic.picFile. If reading it
            // throws, picFile is cleared to null so that no upload starts.
            Uri uri = data.getData();
            try {
                Bitmap cameraBitmap = MediaStore.Images.Media.getBitmap(mContext.getContentResolver(), uri);
                CameraPublic.picFile = CameraPublic.parsePicturePath(mContext, uri);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                CameraPublic.picFile = null;
            } catch (IOException e) {
                e.printStackTrace();
                CameraPublic.picFile = null;
            }
            if (CameraPublic.picFile != null) {
                uplodeImage();
            }
        }
        if (requestCode == 103 && resultCode == Activity.RESULT_OK) {//相机
            if (CameraPublic.hasSdcard()) {
                // The camera result is not read from data; the photo is expected at a fixed
                // temp_photo.jpg under external storage, and that path is uploaded.
                CameraPublic.picFile = Environment.getExternalStorageDirectory().getPath() + "/temp_photo.jpg";
                uplodeImage();
            } else {
                UIHelper.ToastMessage(mContext, "未找到存储卡，无法存储照片！");
            }
        }
        if (requestCode == 102 && resultCode == Activity.RESULT_OK && data != null) {
            Bitmap bm = (Bitmap) data.getParcelableExtra("data");
        }
    }


    /**
     * Uploads the file at CameraPublic.picFile as one multipart form part. The response arrives on an
     * OkHttp worker thread, so the result is posted to handler instead of touching views here.
     */
    private void uplodeImage() {

        // The body is a single form part whose field name is "image/jpeg" and whose file name is
        // the picture file's name, typed with MEDIA_TYPE_IMAGE.
        MultipartBody.Builder multipartBodyBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        Bitmap bm = BitmapFactory.decodeFile(CameraPublic.picFile);

        // The decoded bitmap and the same path are given to ImageCompressUntil before the File is
        // wrapped in the request body.
        ImageCompressUntil.compressImage(bm, CameraPublic.picFile);

        multipartBodyBuilder.addFormDataPart("image/jpeg", new File(CameraPublic.picFile).getName(),
                RequestBody.create(MEDIA_TYPE_IMAGE, new File(CameraPublic.picFile)));

        MultipartBody multipartBody = multipartBodyBuilder.build();
        try {
            // emp_name is URL-encoded as GBK and used for both empname and empacct. If encoding
            // throws, the outer catch only prints the error and no request is sent.
            String emp = URLEncoder.encode(mApplication.loginReceive.emp_name, "GBK");

            // The session id is appended directly to SERVICE_PIC_UPLOAD_URL with no separator,
            // followed by the empname, cust_no (from cust_co) and empacct query parameters.
            Request request = new Request.Builder()
                    .url(Constants.SERVICE_PIC_UPLOAD_URL + mApplication.loginReceive.session_id + "&empname=" + emp
                            + "&cust_no=" + mApplication.loginReceive.cust_co + "&empacct=" + emp)
                    .post(multipartBody)
                    .build();

            CommonOkHttpClient.getIntence().newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    UIHelper.closeLoadingDialog();
                    UIHelper.ToastMessage(mContext, "上传图片失败");
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The whole body is read into one string before it is parsed. A reply that is
                    // not JSON makes the JSONObject constructor throw, which ends in message 1.
                    String responce = response.body().string();
                    ProjectLog.e("==response==" + responce);
                    try {
                        // An empty body is turned into an exception, so the catch below reports
                        // it through message 1.
                        if (responce == null || responce.equals(""))
                            throw new AppException("上传异常");

                        JSONObject jsonObject = new JSONObject(responce);
                        // success is compared as the string "true". For a successful upload,
                        // sendUploadedUrl() queues message 4 before message 2 is sent, so the
                        // handler sees 4 and then 2.
                        String flag = JsonUtils.getJsonValueToKey(jsonObject, "success");
                        Message msg = handler.obtainMessage();
                        if (flag.equals("true")) {
                            msg.what = 2;
                            sendUploadedUrl(JsonUtils.getJsonValueToKey(jsonObject, "urls"));
                        } else {
                            msg.what = 3;
                        }
                        handler.sendMessage(msg);

                    } catch (Exception e) {
                        Log.e("", String.valueOf(e.getMessage()));
                        // Message 1 carries the exception text in obj, and the handler shows it
                        // after the fixed upload-error prefix.
                        handler.sendMessage(handler.obtainMessage(1, e.getMessage()));
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    /***
     * 重载函数
     */
    public void onResume() {
        // While logged in, three data requests go out on every resume; their replies come back in
        // handleUiData under the same action names.
        if (mApplication.USER_LOGINING) {

            mApplication.sendRequest(this, "FOR_ECOMMERCE_BASE_INTETOTAL",
                    mApplication.loginReceive.cust_no,
                    mApplication.loginReceive.domain_no);

            mApplication.sendRequest(this,
                    "FOR_ECOMMERCE_SERVICECENTER_ACCOUT",
                    mApplication.loginReceive.cust_no,
                    mApplication.loginReceive.domain_no);
            mApplication.sendRequest(this,
                    "FOR_ECOMMERCE_BASE_CREDITLEVER", "102",
                    mApplication.loginReceive.domain_no);

            // An empty img_url means the avatar path is unknown, so it is fetched again. The
            // upload and logout paths clear img_url so that the next resume asks for it anew.
            if (img_url.equals("")) {
                mApplication.sendRequest(this, "FOR_ECOMMERCE_CUST_LOGO");
            }
            ProjectLog.e("==img_url==" + img_url);
            if (!img_url.equals("")) {
                Glide.with(mContext).load(Constants.TRADE_PIC_URL + img_url).
                        placeholder(R.drawable.head_img).error(R.drawable.head_img).into(mine_img);
            }

            mine_img.setEnabled(true);
            login.setVisibility(View.GONE);
            xinyu_image.setVisibility(View.VISIBLE);
            username.setVisibility(View.VISIBLE);

            xinyu.setVisibility(View.GONE);

            logout.setVisibility(View.VISIBLE);
            jifen.setText(mApplication.loginReceive.inte_all);

            // emp_type "0" shows the customer name and "1" the employee name. Any other value
            // leaves username with its previous text.
            if ("0".equals(mApplication.loginReceive.emp_type)) {
                username.setText(mApplication.loginReceive.cust_name);
            } else if ("1".equals(mApplication.loginReceive.emp_type)) {
                username.setText(mApplication.loginReceive.emp_name);
            }

            // menus is split on commas into the permission codes used by the click handler. For
            // example, "5001,5004" gives ["5001","5004"], and an empty string gives [""], an array
            // of length 1 that matches no code.
            menu = mApplication.loginReceive.menus.split(",");
        } else {
            mine_img.setEnabled(false);
            mine_img.setImageResource(R.drawable.head_img);

            login.setVisibility(View.VISIBLE);
            xinyu_image.setVisibility(View.GONE);
            username.setVisibility(View.GONE);
            xinyu.setVisibility(View.VISIBLE);

            logout.setVisibility(View.GONE);
            jifen.setText("0");
            xinyu.setText("0");
        }
        // The notice dialog appears here only when isDailog is set, both versions are known and
        // differ, and the server marks the update with isforced_updating "1".
        if (isDailog) {
            if (version.equals("")) {
                return;
            }
            if (localVersion.equals("")) {
                return;
            }

            if (!version.equals(localVersion) && update != null) {
                if ("1".equals(update.isforced_updating)) {
                    UpdateManager.getUpdateManager(getContext())
                            .showNoticeDialog(getContext(), update);
                }
            }
        }
        super.onResume();
    }

    /**
     * version, apk_url, update_content and isforced_updating come from the server's Update.
     * localVersion is the locally installed version.
     */
    private String version = "", apk_url = "", update_content = "", isforced_updating = "";
    private Update update = new Update();

    @Override

    public void handleUiData(Object action, Object data) {
        // The loading dialog is closed for every action, including the logout request that opened
        // it.
        UIHelper.closeLoadingDialog();
        if ("FOR_ECOMMERCE_MORE_VERSION".equals(action) && data != null) {

            // The server's Update replaces the default one built at field initialisation, so
            // update stays non-null after any version reply.
            update = (Update) data;
            version = update.version;
            apk_url = update.apk_url;
            update_content = update.update_content;
            isforced_updating = update.isforced_updating;
            ProjectLog.e("==vesion===" + version);
            // An empty server version falls back to showing the local version. newVersionFlag is 1
            // only when the two versions differ, which makes a tap on the label open the update
            // dialog.
            if (!"".equals(version)) {
                // For example, local "1.2" and server "1.3" show the new-version text and set the
                // flag to 1, so a tap opens the update dialog. Equal versions set it to 0, and a
                // tap only shows a toast.
                if (localVersion.equals(version)) {
                    tv_version_code.setText("当前版本号：" + version);
                    tv_version_code.setEnabled(true);
                    newVersionFlag = 0;
                } else {
                    tv_version_code.setText("检测到新版本" + version + "，请及时更新");
                    tv_version_code.setEnabled(true);
                    newVersionFlag = 1;
                }
            } else {
                tv_version_code.setText("当前版本号：" + localVersion);

                tv_version_code.setEnabled(true);
                newVersionFlag = 0;
            }
        }
        if ("FOR_ECOMMERCE_CUST_LOGO".equals(action) && data != null) {
            img_url = (String) data;
            if (!img_url.equals("")) {
                Glide.with(mContext).load(Constants.TRADE_PIC_URL + img_url).
                        placeholder(R.drawable.head_img).error(R.drawable.head_img).into(mine_img);
            }
        }
        if ("FOR_ECOMMERCE_COMINFO_PHOTO".equals(action) && data != null) {
            // Clearing img_url after the photo is saved on the server makes the next resume
            // request FOR_ECOMMERCE_CUST_LOGO again.
            img_url = "";
            UIHelper.ToastMessage(mContext, (String) data);
        }
        if ("FOR_ECOMMERCE_LOGINOUT".equals(action) && data != null) {
            UIHelper.ToastMessage(mContext, "成功退出当前账号");
            img_url = "";
            // The local state is reset and the login screen is opened; USER_LOGINING was already
            // set to false before this request was sent.
            type = 0;
            UIHelper.startActivity(mContext,LoginActivity.class);


        }

        if ("FOR_ECOMMERCE_BASE_INTETOTAL".equals(action) && data != null) {
            jifen.setText(mApplication.loginReceive.inte_all);
        }

        if ("FOR_ECOMMERCE_SERVICECENTER_ACCOUT".equals(action) && data != null) {
        }

        // A non-empty reply is an image path shown under IMAG_URL. An empty reply hides the image
        // and shows the credit text view with a placeholder word.
        if ("FOR_ECOMMERCE_BASE_CREDITLEVER".equals(action) && data != null) {
            String img = (String) data;
            if (!img.equals("")) {
                new ImageUtil(mContext).display(xinyu_image, Constants.IMAG_URL + img);
            } else {
                xinyu_image.setVisibility(View.GONE);
                xinyu.setVisibility(View.VISIBLE);
                xinyu.setText("暂无");
            }
        }
    }

    /**
     * The Handler is created when the fragment is initialised and is bound to the Looper of that
     * thread. This lets OkHttp callbacks post messages that run there: 1 means an exception (text
     * in obj), 2 success, 3 a server-reported failure, and 4 the uploaded URL in obj.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            switch (msg.what) {
                case 1:
                    UIHelper.closeLoadingDialog();
                    UIHelper.ToastMessage(mContext, "图片上传异常：" + msg.obj);
                    break;
                case 2:
                    ProjectLog.e("=util==msg.obj====" + "图片上传成功");
                    break;
                case 3:
                    UIHelper.closeLoadingDialog();
                    UIHelper.ToastMessage(mContext, "图片上传失败");

                    break;
                case 4:
                    util = new ImageUtil(mContext);
                    util.setDefaultLoadingImage(R.drawable.head_img);
                    ProjectLog.e("=util==msg.obj====" + msg.obj);

                    // The uploaded path is sent to the server as the new avatar through
                    // FOR_ECOMMERCE_COMINFO_PHOTO, and the same path is loaded into mine_img
                    // straight away.
                    mApplication.sendRequest(MineFragment.this, "FOR_ECOMMERCE_COMINFO_PHOTO", msg.obj);
                    img_url = "";

                    Glide.with(mContext).load(Constants.TRADE_PIC_URL + msg.obj).
                            placeholder(R.drawable.head_img).error(R.drawable.head_img).into(mine_img);
                    break;
            }
            // Returning false lets the Handler's own handleMessage run after this callback.
            return false;
        }
    });

    // 上传图片成功回调
    private void sendUploadedUrl(String url) {
        // Because this is called from onResponse before message 2 is created, message 4 is queued
        // first.
        Message msg = handler.obtainMessage();
        msg.what = 4;
        msg.obj = url;
        handler.sendMessage(msg);
    }

    // 初始化权限
    private void initLimit() {
        // Shows or hides the three member rows by searching the raw menus string with contains, so
        // a code counts here if it appears anywhere inside the string. This differs from the exact
        // element comparison done in clickListener.
        if (menu != null && menu.length > 0) {
            if (mApplication.loginReceive.menus.contains("5004")) {
                getLinearLayout(R.id.vip_manage).setVisibility(View.VISIBLE);
            } else {
                getLinearLayout(R.id.vip_manage).setVisibility(View.GONE);
            }
            if (mApplication.loginReceive.menus.contains("5003")) {
                getLinearLayout(R.id.password_set).setVisibility(View.VISIBLE);
            } else {
                getLinearLayout(R.id.password_set).setVisibility(View.GONE);
            }
            if (mApplication.loginReceive.menus.contains("5001")) {
                getLinearLayout(R.id.vip_content).setVisibility(View.VISIBLE);
            } else {
                getLinearLayout(R.id.vip_content).setVisibility(View.GONE);
            }
        } else {
            getLinearLayout(R.id.vip_manage).setVisibility(View.GONE);
            getLinearLayout(R.id.password_set).setVisibility(View.GONE);
            getLinearLayout(R.id.vip_content).setVisibility(View.GONE);
        }
    }

    public void setCheckRadio(IndexInterFaceCheck indexInterFaceCheck) {
        this.indexInterFaceCheck = indexInterFaceCheck;
    }

    /***
     * 监听函数
     */
    View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.tv_version_code) {
                // A flag of 0 covers both equal versions and an empty server version, so either
                // case shows the up-to-date toast.
                if (newVersionFlag == 0) {
                    UIHelper.ToastMessage(mContext, "亲！已经是最新版本");
                } else {

                    if (version.equals("")) {
                        return;
                    }
                    if (localVersion.equals("")) {
                        return;
                    }

                    if (!version.equals(localVersion)) {
                        if (update != null) {
                            UpdateManager.getUpdateManager(getContext())
                                    .showNoticeDialog(getContext(), update);
                        }
                    }
                }
            } else if (view.getId() == R.id.banben) {


            } else if (view.getId() == R.id.link_me) {

                UIHelper.startActivity(mContext, MineLinkWeActivity.class);
            } else if (view.getId() == R.id.about) {
                UIHelper.startActivity(mContext, MineAboutWeActivity.class);
            } else if (view.getId() == R.id.vip_manage) {
                // Opens the member business page only when some element of menu is exactly "5004".
                // matches counts the hits, so a duplicated code would start the page once per
                // copy; with no hit, or with no menu at all, a toast is shown instead.
                int matches = 0;
                if (mApplication.USER_LOGINING) {
                    if (menu != null && menu.length > 0) {
                        for (int i = 0; i < menu.length; i++) {
                            if ("5004".equals(menu[i])) {
                                UIHelper.startActivity(mContext,MineBusinessActivity.class);
                                matches++;
                            }
                        }
                        if (matches == 0) {
                            UIHelper.ToastMessage(mContext, "对不起，您没有“会员业务”权限，请联系管理员赋权");
                        }
                    } else {
                        UIHelper.ToastMessage(mContext, "对不起，您没有“会员业务”权限，请联系管理员赋权");
                    }
                } else {
                    Log.i("===vip_manage===","111");
                    UIHelper.startActivity(mContext,LoginActivity.class);

                }
            } else if (view.getId() == R.id.set) {
                UIHelper.startActivity(mContext, MineSetActivity.class);
            } else if (view.getId() == R.id.login) {
                Intent intent = new Intent(mContext, LoginActivity.class);
                // Started for a result with code 100, so onActivityResult can show the logged-in
                // views when the login screen returns RESULT_OK.
                startActivityForResult(intent, 100);
            } else if (view.getId() == R.id.password_set) {
                int matches = 0;
                if (mApplication.USER_LOGINING) {
                    if (menu != null && menu.length > 0) {
                        for (int i = 0; i < menu.length; i++) {
                            // The password page checks the exact code "5003002", while initLimit
                            // tests for "5003" to show the row.
                            if ("5003002".equals(menu[i])) {
                                UIHelper.startActivity(mContext, MineUpdatePassActivity.class);
                                matches++;
                            }
                        }
                        if (matches == 0) {
                            UIHelper.ToastMessage(mContext, "对不起，您没有“密码管理”权限，请联系管理员赋权");
                        }
                    } else {
                        UIHelper.ToastMessage(mContext, "对不起，您没有“密码管理”权限，请联系管理员赋权");
                    }
                } else {
                    UIHelper.startActivity(mContext, LoginActivity.class);

                }
            } else if (view.getId() == R.id.vip_content) {
                int matches = 0;
                if (mApplication.USER_LOGINING) {
                    if (menu != null && menu.length > 0) {
                        for (int i = 0; i < menu.length; i++) {
                            if ("5001".equals(menu[i])) {
                                //跳到会员详情
                                UIHelper.startActivity(mContext, MineVipActivity.class);
                                matches++;
                            }
                        }
                        if (matches == 0) {
                            UIHelper.ToastMessage(mContext, "对不起，您没有“会员资料”权限，请联系管理员赋权");
                        }

                    } else {
                        UIHelper.ToastMessage(mContext, "对不起，您没有“会员资料”权限，请联系管理员赋权");
                    }
                } else {
                    UIHelper.startActivity(mContext, LoginActivity.class);

                }


            } else if (view.getId() == R.id.logout) {
                final AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext);
                alertDialog.setTitle("提示").setMessage("是否退出当前账号")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // USER_LOGINING is cleared before the logout request is sent, so
                                // an onResume that runs before the reply arrives already shows the
                                // logged-out state.
                                UIHelper.showLoadingDialog(mContext);
                                mApplication.USER_LOGINING = false;
                                mApplication.sendRequest(MineFragment.this, "FOR_ECOMMERCE_LOGINOUT");
                                dialog.dismiss();
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alertDialog.create();
                alertDialog.show();
            } else if (view.getId() == R.id.mine_img) {
                // A new dialog is built on each tap. Its camera and gallery choices come back
                // through photograph and takePhoto, because this fragment is registered as the
                // CameraPhoto callback.
                photographDialog = new PhotographDialog(getActivity(), AVATAR_PHOTO_CODE);
                photographDialog.setCameraPhoto(MineFragment.this);
                photographDialog.show();
            }
        }
    };
    ImageUtil utils;
    private ImageUtil util = null;
    private String code = "";
    /**
     * The media type is parsed once and reused as the content type of every uploaded file part.
     */
    private MediaType MEDIA_TYPE_IMAGE = MediaType.parse("image/*");
    private int type = 0;
    /**
     * Shared avatar path. onResume reads it and the logo, upload and logout paths write it; an
     * empty value means "fetch again".
     */
    private String img_url = "";

    @Override
    public void handleError(Object action, Object data) {

    }

    @Override
    public void photograph(int which) {
        // The code passed back by the dialog is stored, and the dialog is dismissed before
        // CameraPublic receives this fragment to start the camera.
        this.cameracode = which;
        photographDialog.dismiss();
        CameraPublic.startCamera(MineFragment.this);
    }

    @Override
    public void takePhoto(int which) {
        // Same order as photograph: the code is stored, the dialog is dismissed, and then
        // CameraPublic.takePhotos receives this fragment.
        this.cameracode = which;
        photographDialog.dismiss();
        CameraPublic.takePhotos(MineFragment.this);
    }
}
