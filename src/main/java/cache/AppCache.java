/*
 * Holds process-wide static lists that screens and requests share without passing them around. Any
 * code can read these fields or reassign them.
 */
package cache;

import com.zallenex.model.BannerBean;
import com.zallenex.model.FieldEightContent;
import com.zallenex.model.FieldFiveContent;
import com.zallenex.model.FieldFourContent;
import com.zallenex.model.FieldNineContent;
import com.zallenex.model.FieldOneContent;
import com.zallenex.model.FieldSevenContent;
import com.zallenex.model.FieldSixContent;
import com.zallenex.model.FieldTenContent;
import com.zallenex.model.FieldThreeContent;
import com.zallenex.model.FieldTwoContent;
import com.zallenex.model.GetOperatorBean;
import com.zallenex.model.NoticeBean;

import java.util.ArrayList;
import java.util.List;

/** What the app keeps in memory for the life of the process; every list starts empty. */
public final class AppCache {
    /**
     * Starts as an empty list, not null, so readers can iterate before any request has filled it.
     */
    public static List<GetOperatorBean> operatorList = new ArrayList<>();
    public static List<FieldOneContent> fieldOneList = new ArrayList<>();
    public static List<FieldTwoContent> fieldTwoList = new ArrayList<>();
    public static List<FieldThreeContent> fieldThreeList = new ArrayList<>();
    public static List<FieldFourContent> fieldFourList = new ArrayList<>();
    public static List<FieldFiveContent> fieldFiveList = new ArrayList<>();
    public static List<FieldSixContent> fieldSixList = new ArrayList<>();
    public static List<FieldSevenContent> fieldSevenList = new ArrayList<>();
    public static List<FieldEightContent> fieldEightList = new ArrayList<>();
    public static List<FieldNineContent> fieldNineList = new ArrayList<>();
    public static List<FieldTenContent> fieldTenList = new ArrayList<>();
    public static List<NoticeBean> noticeList = new ArrayList<>();
    /**
     * BannerApi assigns a new list here on code "899". Read the field each time instead of keeping
     * a reference to it, or you will miss the replacement.
     */
    public static List<BannerBean> bannerList = new ArrayList<>();

    /**
     * A private constructor means no instance is ever created; only the static fields are used.
     */
    private AppCache() {
    }
}
