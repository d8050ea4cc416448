/*
 * Keeps a list of locally stored invoice summary records for the current account set and period,
 * and moves each photographed invoice through image upload, OCR submission and repeated OCR result
 * queries. When currPic names pictures at view creation, each one is uploaded; otherwise initData
 * restarts polling or uploading for records left in intermediate statuses. The upload, OCR insert
 * and OCR query services report back as messages 17, 65 and 66 on one Handler, which writes the
 * new status through updataDataBase, reloads the list and refreshes the adapter. The static
 * countMap limits how many OCR queries each record id gets. Long press deletes records in some
 * statuses, and the photo button checks permissions before opening the camera.
 */
package com.calbero.android.ftsp.proxy.fragment;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.calbero.android.ftsp.common.base.BaseFragment;
import com.calbero.android.ftsp.common.ftspapi.bean.fp.FtspFpSumBean;
import com.calbero.android.ftsp.common.ftspapi.bean.zj.FtspZjZjxxBean;
import com.calbero.android.ftsp.common.ftspapi.bean.file.FtspApiFileInfo;
import com.calbero.android.ftsp.common.bean.fp.FtspFpJxOcrVO;
import com.calbero.android.ftsp.common.cache.danju.FormCommonCache;
import com.calbero.android.ftsp.common.dao.DaoManager;
import com.calbero.android.ftsp.common.dao.FtspFpSumDAO;
import com.calbero.android.ftsp.common.dao.FtspZjZjxxDAO;
import com.calbero.android.ftsp.common.service.FtspFpOcrService;
import com.calbero.android.ftsp.common.business.repository.service.LoadFtspFileService;
import com.calbero.android.ftsp.proxy.R;
import com.calbero.android.ftsp.proxy.activity.CameraActivity;
import com.calbero.android.ftsp.proxy.adapter.FtspFpOcrAdapter;
import com.calbero.android.ftsp.thirdpartylibrary.xlistview.XListView;
import com.calbero.android.ftsp.utils.ActivityUtil;
import com.calbero.android.ftsp.utils.NetworkUtil;
import com.calbero.android.ftsp.utils.PermissionCheckUtil;
import com.calbero.android.ftsp.utils.StringUtils;
import com.calbero.android.ftsp.utils.application.SysApplication;
import com.calbero.android.ftsp.utils.base.FtspLog;
import com.calbero.android.ftsp.utils.base.FtspToast;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 进项发票
 */
public class JinXiangFaPiaoFragment extends BaseFragment implements XListView.IXListViewListener {
    private static final FtspLog log = FtspLog.getFtspLogInstance(JinXiangFaPiaoFragment.class);
    private View fragment_jinxiangfapiao;
    private XListView swipeMenuListView;
    private List<FtspFpSumBean> ftspFpSumBeans;
    private FtspFpOcrAdapter ocrAdapter;
    /**
     * Remaining OCR query count per record id. It is static and public, so it is shared by every
     * instance, and both initView (when pictures are pending) and initData replace it with a new
     * map.
     */
    public static Map<String, Integer> countMap;

    private ImageView iv_photo;

    /**
     * Must be set before onCreateView runs. initView reads it once and then clears it, so a later
     * rebuild of the view does not upload the same pictures again.
     */
    public String currPic;//拍照图片名，以|分隔
    private FtspFpSumDAO ftspFpSumDAO;
    private FtspZjZjxxDAO ftspZjZjxxDAO;
    private FtspZjZjxxBean zjZjxx;
    /**
     * Built with the no-argument constructor, so it is bound to the looper of the thread that
     * creates the fragment. Every service call in this class passes this handler to get its
     * result, with arg1 == 1 meaning success.
     */
    private Handler handler = new Handler() {
        @Override
        public synchronized void handleMessage(Message msg) {
            switch (msg.what) {
                case 17://图片上传结果
                    if (msg.arg1 == 1) {
                        // A record left at "11" is uploaded again by initData, and that leads back
                        // through this case to the OCR submission.
                        updataDataBase((String) msg.obj, "11");
                        FtspFpJxOcrVO ocrVo = new FtspFpJxOcrVO();
                        ocrVo.setId((String) msg.obj);
                        ocrVo.setSsQj(FormCommonCache.CURR_KJQJ);
                        ocrVo.setZtZtxxId(FormCommonCache.CURR_ZT_ZTXX_ID);
                        // The submission result comes back as message 65 with the record id in
                        // obj.
                        FtspFpOcrService.getInstance().insertFpOcr(ocrVo, handler);
                    } else {
                        updataDataBase((String) msg.obj, "10");
                    }
                    break;
                case 65://OCR提交结果
                    if (msg.arg1 == 1) {
                        updataDataBase((String) msg.obj, "12");
                        final String ocrId = (String) msg.obj;
                        // The first query is delayed 12 seconds after submission, and its result
                        // arrives as message 66.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                FtspFpOcrService.getInstance().selectFpOcr(ocrId, handler);
                            }
                        }, 12000);
                    } else {
                        updataDataBase((String) msg.obj, "102");
                    }
                    break;
                case 66://OCR查询结果
                    if (msg.arg1 == 1) {
                        // Only the first element of the returned list is used. A null or empty
                        // list ends the message without changing any status or the displayed list.
                        List<FtspFpJxOcrVO> ocrVOList = (List<FtspFpJxOcrVO>) msg.obj;
                        if (ocrVOList == null || ocrVOList.size() == 0) {
                            break;
                        }
                        FtspFpJxOcrVO ocrVO = ocrVOList.get(0);
                        // The OCR fields are written to the local record before the status check.
                        // The reloaded list reaches the adapter only in the branches that stop
                        // polling.
                        ftspFpSumDAO.updateFtspFpSum(ocrVO.convert2FpSum(ocrVO));
                        ftspFpSumBeans = ftspFpSumDAO.selectFpSum(FormCommonCache.CURR_ZT_ZTXX_ID, FormCommonCache.CURR_KJQJ);
                        final String ocrId = ocrVO.getId();
                        // Worked example with a starting count of 3: the first result with status
                        // 0 sees 3 > 1, schedules another query and stores 2. The second sees 2
                        // and stores 1. The third sees 1 and refreshes the list, so a record gets
                        // three queries in total. An id with no entry in countMap gets neither
                        // another query nor a refresh.
                        if (ocrVO.getStatus() == 0) {
                            // 剩余次数大于1时继续轮询，否则刷新列表
                            if (countMap.get(ocrVO.getId()) != null) {
                                if (countMap.get(ocrVO.getId()) > 1) {
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            FtspFpOcrService.getInstance().selectFpOcr(ocrId, handler);
                                        }
                                    }, 10000);
                                    // The decrement runs right away, while the scheduled query
                                    // runs 10 seconds later.
                                    countMap.put(ocrVO.getId(), countMap.get(ocrVO.getId()) - 1);
                                } else {
                                    ocrAdapter.setDatas(ftspFpSumBeans);
                                    ocrAdapter.notifyDataSetChanged();
                                }
                            }
                        } else {
                            ocrAdapter.setDatas(ftspFpSumBeans);
                            ocrAdapter.notifyDataSetChanged();
                        }
                    } else {
                        //数据库状态修改，FAIL
                        List<FtspFpJxOcrVO> ocrVOList = (List<FtspFpJxOcrVO>) msg.obj;
                        if (ocrVOList == null || ocrVOList.size() == 0) {
                            break;
                        }
                        FtspFpJxOcrVO ocrVO = ocrVOList.get(0);
                        // The id comes from the returned list. When that list is empty, the record
                        // keeps its previous status.
                        updataDataBase(ocrVO.getId(), "13");
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Reads the record by id, overwrites only its status, saves it, and then reloads every record
     * for the current account set and period into the adapter. It needs ocrAdapter to exist
     * already, which initView ensures.
     */
    private void updataDataBase(String id, String status) {
        FtspFpSumBean ftspFpSumBean = ftspFpSumDAO.findFpSum(id);
        ftspFpSumBean.setId(id);
        ftspFpSumBean.setStatus(status);
        ftspFpSumDAO.updateFtspFpSum(ftspFpSumBean);
        ftspFpSumBeans = ftspFpSumDAO.selectFpSum(FormCommonCache.CURR_ZT_ZTXX_ID, FormCommonCache.CURR_KJQJ);
        ocrAdapter.setDatas(ftspFpSumBeans);
        ocrAdapter.notifyDataSetChanged();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The DAOs are always created, but the list, the adapter and the listeners are set up only
        // when a current customer id is present. Otherwise the bare layout is returned.
        fragment_jinxiangfapiao = inflater.inflate(R.layout.fragment_jinxiangfapiao, container, false);
        ftspFpSumDAO = DaoManager.getFtspFpSumDAO(getContext());
        ftspZjZjxxDAO = DaoManager.getFtspZjZjxxDAO(getContext());
        if (FormCommonCache.CURR_CUSTOMER_ID != null) {
            getActivity().setTitle(FormCommonCache.CURR_CUSTOMER_NAME);
            initView();
            setListener();
        }
        log.info("++++++++++++++++++++++create jinxiangfapiao++++++++++++++++++++++");
        return fragment_jinxiangfapiao;
    }

    /**
     * Enables pull-to-refresh with this fragment as listener, disables load-more, and attaches an
     * adapter that shares the handler. Pending pictures in currPic are uploaded one by one;
     * otherwise initData picks up unfinished records.
     */
    public void initView() {
        swipeMenuListView = ((XListView) fragment_jinxiangfapiao.findViewById(R.id.swipeMenuListView));
        swipeMenuListView.setPullLoadEnable(false);
        swipeMenuListView.setPullRefreshEnable(true);
        swipeMenuListView.setXListViewListener(this);
        iv_photo = (ImageView) fragment_jinxiangfapiao.findViewById(R.id.iv_photo);
        ftspFpSumBeans = ftspFpSumDAO.selectFpSum(FormCommonCache.CURR_ZT_ZTXX_ID, FormCommonCache.CURR_KJQJ);
        ocrAdapter = new FtspFpOcrAdapter(getActivity(), ftspFpSumBeans, handler);
        swipeMenuListView.setAdapter(ocrAdapter);
        if (!StringUtils.isEmpty(currPic)) {
            zjZjxx = ftspZjZjxxDAO.findFtspZjZjxx();
            // split takes a regular expression, so the bar is escaped to split at a literal bar.
            // For example, "a|b" becomes ["a", "b"].
            String pics[] = currPic.split("\\|");
            currPic = null;
            countMap = new HashMap<>();
            for (String pic : pics) {
                // Each picture name serves as the record id, the file name and the foreign id. Its
                // upload result arrives as message 17 with that id.
                countMap.put(pic, 3);
                FtspApiFileInfo fileInfo = new FtspApiFileInfo();
                fileInfo.setName(pic);
                fileInfo.setForeignId(pic);
                fileInfo.setMkPath("ocr");
                fileInfo.setSuffix("jpeg");
                fileInfo.setIsSlt(1);
                fileInfo.setStlx(1);
                fileInfo.setKhKhxxId(FormCommonCache.CURR_CUSTOMER_ID);
                fileInfo.setZtZtxxId(FormCommonCache.CURR_ZT_ZTXX_ID);
                // zjZjxx is loaded once before the loop and used for every picture.
                fileInfo.setZjZjxxId(zjZjxx.getId());
                LoadFtspFileService.getInstance(getContext()).uploadImage(fileInfo, handler);
            }
        } else {
            initData();
        }
    }

    /**
     * Reloads the list and resets countMap. Records with status "0", "12" or "1" are queried at
     * once with a budget of 3, and records at "11" are uploaded again. Any other status is left
     * alone. Polls already scheduled then read the new counts.
     */
    private void initData() {
        ftspFpSumBeans = ftspFpSumDAO.selectFpSum(FormCommonCache.CURR_ZT_ZTXX_ID, FormCommonCache.CURR_KJQJ);
        ocrAdapter.setDatas(ftspFpSumBeans);
        ocrAdapter.notifyDataSetChanged();
        countMap = new HashMap<>();
        for (FtspFpSumBean ftspFpSumBean : ftspFpSumBeans) {
            //最多查询三次
            if (ftspFpSumBean.getStatus().equals("0") || ftspFpSumBean.getStatus().equals("12") || ftspFpSumBean.getStatus().equals("1")) {
                countMap.put(ftspFpSumBean.getId(), 3);
                FtspFpOcrService.getInstance().selectFpOcr(ftspFpSumBean.getId(), handler);
            }
            if (ftspFpSumBean.getStatus().equals("11")) {
                // The lookup runs again for every record at "11" rather than once for the loop.
                zjZjxx = ftspZjZjxxDAO.findFtspZjZjxx();
                FtspApiFileInfo fileInfo = new FtspApiFileInfo();
                fileInfo.setName(ftspFpSumBean.getId());
                fileInfo.setForeignId(ftspFpSumBean.getId());
                fileInfo.setMkPath("ocr");
                fileInfo.setSuffix("jpeg");
                fileInfo.setIsSlt(1);
                fileInfo.setStlx(1);
                fileInfo.setKhKhxxId(FormCommonCache.CURR_CUSTOMER_ID);
                fileInfo.setZtZtxxId(FormCommonCache.CURR_ZT_ZTXX_ID);
                fileInfo.setZjZjxxId(zjZjxx.getId());
                countMap.put(ftspFpSumBean.getId(), 3);
                LoadFtspFileService.getInstance(getContext()).uploadImage(fileInfo, handler);
            }
        }
        // initData is also the pull-to-refresh path, so it ends a running refresh. When it is
        // called from initView, no refresh is running and this is skipped.
        if (swipeMenuListView.getismPullRefreshing()) {
            stopListAction();
        }
    }

    public void setListener() {
        swipeMenuListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                // An empty list returns false and leaves the long click unconsumed. Any other long
                // press is consumed, even when deletion is not offered.
                if (ftspFpSumBeans.size() != 0) {
                    // List positions are one ahead of the indices in ftspFpSumBeans, so one is
                    // subtracted before indexing.
                    final int pos = position - 1;
                    // Deletion is offered only for statuses "4", "2", "10" and "102". "10" and
                    // "102" are the statuses the handler writes when an upload or an OCR
                    // submission fails.
                    if (ftspFpSumBeans.get(pos).getStatus().equals("4") || ftspFpSumBeans.get(pos).getStatus().equals("2") || ftspFpSumBeans.get(pos).getStatus().equals("10") || ftspFpSumBeans.get(pos).getStatus().equals("102")) {
                        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity(), AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
                        dialog.setTitle("确认删除?");
                        dialog.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                deletItem(pos);
                            }
                        });
                        dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        dialog.show();

                    }
                } else {
                    return false;
                }
                return true;
            }
        });

        iv_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If any permission in fpNeedPermissions is denied, a request is made and the
                // outcome arrives in onRequestPermissionsResult. The camera opens directly only
                // when nothing is denied.
                List<String> needCheckPermissions = PermissionCheckUtil.findDeniedPermissions(getActivity(), PermissionCheckUtil.fpNeedPermissions);
                if (needCheckPermissions != null && needCheckPermissions.size() > 0) {
                    PermissionCheckUtil.checkPermissions(getActivity(), needCheckPermissions);
                } else {
                    ActivityUtil.startIntentBundle(getActivity(), CameraActivity.class);
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The camera opens only when verifyPermissions accepts every grant result.
        if (PermissionCheckUtil.verifyPermissions(grantResults)) {
            ActivityUtil.startIntentBundle(getActivity(), CameraActivity.class);
        } else {
            // On API 23 and above, if no rationale should be shown for the camera after the
            // request, asking again will not help. The dialog therefore points the user to the
            // system settings.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)){
                AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity(), AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
                dialog.setMessage("当前应用缺少必要权限，请在设置中打开所需权限");
                dialog.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        }
    }

    /**
     * Both the row and the local image id.jpg are found through the old list at this position, so
     * they must be handled before the list is reloaded. The adapter is created and attached only
     * if none exists yet.
     */
    private void deletItem(int position) {
        ftspFpSumDAO.delectFtspFpSum(ftspFpSumBeans.get(position).getId());
        File file = new File(getActivity().getFilesDir().getAbsolutePath() + "/" + ftspFpSumBeans.get(position).getId() + ".jpg");
        file.delete();
        ftspFpSumBeans = ftspFpSumDAO.selectFpSum(FormCommonCache.CURR_ZT_ZTXX_ID, FormCommonCache.CURR_KJQJ);
        if (ocrAdapter == null) {
            ocrAdapter = new FtspFpOcrAdapter(getActivity(), ftspFpSumBeans, handler);
            swipeMenuListView.setAdapter(ocrAdapter);
        } else {
            ocrAdapter.setDatas(ftspFpSumBeans);
            ocrAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads only when an account set id is present. Without an adapter, one is created
        // holding the reloaded list.
        if (!StringUtils.isEmpty(FormCommonCache.CURR_ZT_ZTXX_ID)) {
            ftspFpSumBeans = ftspFpSumDAO.selectFpSum(FormCommonCache.CURR_ZT_ZTXX_ID, FormCommonCache.CURR_KJQJ);
            if (ocrAdapter != null) {
                ocrAdapter.setDatas(ftspFpSumBeans);
                ocrAdapter.notifyDataSetChanged();
            } else {
                ocrAdapter = new FtspFpOcrAdapter(getActivity(), ftspFpSumBeans, handler);
            }
        }
    }

    @Override
    public void onRefresh() {
        // Without a network connection a toast is shown and the refresh animation is stopped.
        // Otherwise initData stops the refresh when it finishes.
        if (!NetworkUtil.isNetworkAvailable(SysApplication.getInstance().getApplicationContext())) {
            FtspToast.showShort(getActivity(), getText(R.string.no_net_available));
            stopListAction();
            return;
        }
        initData();
    }

    @Override
    public void onLoadMore() {
        stopListAction();
    }

    @Override
    protected void lazyLoad() {

    }

    /**
     * Stops both the header and footer animations and sets the last-refresh label to the text
     * "刚刚".
     */
    private void stopListAction() {
        swipeMenuListView.stopRefresh();
        swipeMenuListView.stopLoadMore();
        swipeMenuListView.setRefreshTime("刚刚");

    }
}
