package com.dorrito.drama.presenter.contract;

import com.dorrito.drama.base.mvp.BaseView;
import com.dorrito.drama.bean.AwardBean;
import com.dorrito.drama.bean.UnLokcConfigBean;
import com.dorrito.drama.bean.UnlockVideoDtBean;
import com.dorrito.drama.bean.VideoStatusBean;
import com.dorrito.drama.bean.WxPayBean;

import java.util.List;

/**
 * Drama info screen callbacks for unlock config, award, video status and episode unlock.
 */
public interface DramaInfoInterface extends BaseView {

    void getUnlockConfig(List<UnLokcConfigBean> unLokcConfigBeans);

    void getAward(AwardBean awardBean);

    void getVideoStatus(VideoStatusBean videoStatusBean);

    void getUnlockVideoDetail(UnlockVideoDtBean unlockVideoDtBean);

    void getOpenMemberError(String msg);

    /**
     * A payType 1 unlock result arrives here as a String, any other payType at
     * getShortVideoVipPayWx; both report failures through getOpenMemberError.
     */
    void getShortVideoVipPay(String bean);

    void getShortVideoVipPayWx(WxPayBean bean);
}
