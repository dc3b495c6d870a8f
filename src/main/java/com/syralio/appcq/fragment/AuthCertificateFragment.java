/*
 * Collects up to four certificate photos in a grid inside RegisteAuthActivity. dataList holds the
 * picked images and, while fewer than four are present, a trailing placeholder of type -1 that
 * opens a gallery-or-camera chooser; containDefault records whether that placeholder is present.
 * Picked images come in through activityResult, which saves a resized copy and inserts it before
 * the placeholder, and deleteNotify removes them by path; both rebuild the grid through
 * listNotify. The host reads the real images through getNeedList, and the next button asks it to
 * upload them.
 */
package com.syralio.appcq.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.syralio.appcq.R;
import com.syralio.appcq.activity.RegisteAuthActivity;
import com.syralio.appcq.activity.ShowImageActivity;
import com.syralio.appcq.data.ImageInfo;
import com.syralio.appcq.recycler.CustomRecyclerView;
import com.syralio.appcq.recycler.adapter.CustomRecyclerAdapter;
import com.syralio.appcq.util.CameraGalleryHelper;
import com.syralio.appcq.util.ImageHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class AuthCertificateFragment extends BaseFragment {

    /**
     * Keeps picked images in insertion order, with the placeholder, when present, as the last
     * element.
     */
    private List<ImageInfo> dataList;
    private boolean containDefault;
    /**
     * Path returned when the camera is started, held so activityResult can pass it to
     * CameraGalleryHelper.handleResult; it is then replaced by that call's return value.
     */
    private String mTempImgPath;

    @ViewInject(R.id.recycler_view)
    private CustomRecyclerView mCustomRecyclerView;

    @ViewInject(R.id.iv1)
    private ImageView iv1;
    @ViewInject(R.id.iv2)
    private ImageView iv2;
    @ViewInject(R.id.iv3)
    private ImageView iv3;
    @ViewInject(R.id.iv4)
    private ImageView iv4;

    @ViewInject(R.id.next_bt)
    private Button next_bt;

    @Override
    public int onCreateView() {
        return R.layout.authcertificatefragment;
    }

    @Override
    public void initView() {

    }

    @Event({R.id.next_bt, R.id.iv1, R.id.iv2, R.id.iv3, R.id.iv4
    })
    private void onViewClick(View v) {
        switch (v.getId()) {
            // The four fixed thumbnails open the bundled sample images built in showImage,
            // starting at index 0 to 3 for the tapped one.
            case R.id.iv1:
                showImage(0);
                break;
            case R.id.iv2:
                showImage(1);
                break;
            case R.id.iv3:
                showImage(2);
                break;
            case R.id.iv4:
                showImage(3);
                break;
            case R.id.next_bt:
                ((RegisteAuthActivity) getActivity()).uploadImgList();
                break;
            default:
                break;
        }
    }

    private void showImage(int selectedPosition) {
        // The list order must match the indexes passed from the thumbnails; for example, iv3
        // passes 2 and so opens zyz_1 first.
        List<ImageInfo> infoList = new ArrayList<>();
        ImageInfo lImageInfo = new ImageInfo();
        lImageInfo.resourceId = R.drawable.zgz_1;
        infoList.add(lImageInfo);
        lImageInfo = new ImageInfo();
        lImageInfo.resourceId = R.drawable.zgz_2;
        infoList.add(lImageInfo);
        lImageInfo = new ImageInfo();
        lImageInfo.resourceId = R.drawable.zyz_1;
        infoList.add(lImageInfo);
        lImageInfo = new ImageInfo();
        lImageInfo.resourceId = R.drawable.zyz_2;
        infoList.add(lImageInfo);
        ShowImageActivity.show(getActivity(), selectedPosition, infoList);
    }

    @Override
    public void initData() {
        dataList = new ArrayList<>();
        mCustomRecyclerView.initGridLayout(4, false, false);
        mCustomRecyclerView.setOnItemClickListener(new CustomRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CustomRecyclerAdapter adapter, int position) {
                try {
                    ImageInfo info = (ImageInfo) adapter.getItemObject(position);
                    // Tapping the placeholder opens the source chooser, and tapping a real image
                    // opens the viewer.
                    if (info.type == -1) {
                        new AlertDialog.Builder(getActivity())
                                .setItems(R.array.get_image, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Item 0 of R.array.get_image starts the gallery and item
                                        // 1 starts the camera, so the array's order must match
                                        // these cases.
                                        switch (which) {
                                            case 0:
                                                CameraGalleryHelper.startGallery(getActivity());
                                                break;
                                            case 1:
                                                mTempImgPath = CameraGalleryHelper.startCamera(getActivity());
                                                break;
                                            default:
                                                break;
                                        }
                                    }
                                }).show();
                    } else {
                        // The adapter position can be used on the filtered list unchanged because
                        // the placeholder sits after every real image; with two images plus the
                        // placeholder, position 1 is the second image in both lists.
                        ShowImageActivity.show(getActivity(), position, getNewList(dataList));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        addDefault();
        listNotify();
        // The button label depends on the host's registeAuth flag: "next step" when it is set,
        // "commit" otherwise.
        if (((RegisteAuthActivity) getActivity()).registeAuth) {
            next_bt.setText(getString(R.string.nextstep));
        } else {
            next_bt.setText(getString(R.string.commit));
        }
    }

    /**
     * Copies every entry that is not the placeholder into a new list and leaves the argument
     * unchanged.
     */
    private List<ImageInfo> getNewList(List<ImageInfo> dataList) {
        List<ImageInfo> newList = new ArrayList<>();
        for (ImageInfo info : dataList) {
            if (info.type != -1) {
                newList.add(info);
            }
        }
        return newList;
    }

    public List<ImageInfo> getNeedList() {
        return getNewList(dataList);
    }

    public void activityResult(int requestCode, int resultCode, Intent data) {
        // handleResult receives the previous temporary path and its return value replaces it; an
        // empty result means there is nothing to add.
        mTempImgPath = CameraGalleryHelper.handleResult(getActivity(), requestCode, resultCode, data, mTempImgPath);
        if (!TextUtils.isEmpty(mTempImgPath)) {
            // The image is decoded within ImageHelper.IMGMAXSIZE and saved again, so the grid
            // stores the saved copy's path, not the source path.
            Bitmap bitmap = ImageHelper.getBitmapByMaxSize(mTempImgPath, ImageHelper.IMGMAXSIZE);
            String lFilePath = null;
            if (bitmap != null) {
                lFilePath = ImageHelper.saveImgData(bitmap, CameraGalleryHelper.getTypeName(mTempImgPath));
            }
            // An image that cannot be decoded or saved is not added, and the grid stays unchanged.
            if (lFilePath == null) {
                return;
            }
            ImageInfo info = new ImageInfo();
            info.localPath = lFilePath;
            // Inserting at size - 1 puts the new image just before the trailing placeholder.
            dataList.add(dataList.size() - 1, info);
            // For example, the placeholder alone gives size 1, and after the fourth image the size
            // is 5, so index 4 (the placeholder) is dropped, leaving four images and no add tile.
            if (dataList.size() == 5) {
                dataList.remove(4);
                containDefault = false;
            }
            listNotify();
        }
    }

    public void deleteNotify(String localPath) {
        if (!TextUtils.isEmpty(localPath)) {
            // Removes every entry whose path matches, so duplicates of the same path go together;
            // the placeholder's non-null "default" path lets equals run on it too.
            Iterator<ImageInfo> iter = dataList.iterator();
            while (iter.hasNext()) {
                ImageInfo info = iter.next();
                if (info.localPath.equals(localPath)) {
                    iter.remove();
                }
            }
            // Deleting from a full grid brings the add tile back; for example, four images become
            // three images plus the placeholder.
            if (!containDefault) {
                addDefault();
            }
            listNotify();
        }
    }

    private void addDefault() {
        ImageInfo defaultInfo = new ImageInfo();
        defaultInfo.localPath = "default";
        defaultInfo.type = -1;
        dataList.add(defaultInfo);
        containDefault = true;
    }

    private void listNotify() {
        // The grid is rebuilt from the whole list on each change instead of being updated item by
        // item.
        mCustomRecyclerView.clearItemViews();
        mCustomRecyclerView.addItemViews(R.layout.addimg_item, dataList);
        mCustomRecyclerView.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        System.out.println("onResume======");
    }
}
