/*
 * Checks, without Robolectric, the parsing, hashing and date rules the job tests depend on.
 * JsonResponseParser reads a reply into an envelope DTO whose nested field stays JSON text, and
 * ResultHelper then turns that text into typed objects. MD5Util and DateHelper are checked against
 * fixed inputs.
 */
package com.syralio.appcq;

import com.syralio.appcq.api.JsonResponseParser;
import com.syralio.appcq.data.APinfo;
import com.syralio.appcq.data.APinfoDTO;
import com.syralio.appcq.data.ResultDTO;
import com.syralio.appcq.data.UserDTO;
import com.syralio.appcq.util.DateHelper;
import com.syralio.appcq.util.MD5Util;
import com.syralio.appcq.util.ResultHelper;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Rules the jobs rest on: how a reply is parsed, how a password is hashed, how dates are shown.
 */
public class CoreRulesTest {

    /** The envelope's result keeps a JSON array as text, which the screens parse again. */
    @Test
    public void resultDtoKeepsNestedResultAsJsonText() throws Throwable {
        String reply = "{\"code\":\"0\",\"errorMsg\":\"\",\"codeStr\":\"\",\"success\":true,"
                + "\"result\":[{\"userid\":\"d42\",\"name\":\"Wang Li\",\"department_names\":\"ICU\",\"isLoginIm\":true}]}";

        ResultDTO dto = (ResultDTO) new JsonResponseParser().parse(ResultDTO.class, ResultDTO.class, reply);

        assertEquals("0", dto.code);
        assertTrue(dto.success);
        // dto.result is JSON text rather than objects, so it is parsed a second time into a list
        // of UserDTO.
        List<UserDTO> users = ResultHelper.gsonToList(dto.result, UserDTO.class);
        assertEquals(1, users.size());
        assertEquals("d42", users.get(0).getUserid());
        assertEquals("ICU", users.get(0).getDepartment_names());
        assertTrue(users.get(0).isLoginIm);
    }

    /** The ap reply's ap field holds the access point as JSON text, read again as APinfo. */
    @Test
    public void apReplyIsReadIntoApInfo() throws Throwable {
        String reply = "{\"ap\":{\"ap_sn\":\"SN-7\",\"biz_code\":\"B1\",\"station_name\":\"Ward 3\",\"speedAvailable\":true}}";

        APinfoDTO dto = (APinfoDTO) new JsonResponseParser().parse(APinfoDTO.class, APinfoDTO.class, reply);
        // dto.ap is read the same way: as text first, then into APinfo.
        APinfo info = ResultHelper.gsonToObj(dto.ap, APinfo.class);

        assertEquals("SN-7", info.getAp_sn());
        assertEquals("B1", info.getBiz_code());
        assertEquals("Ward 3", info.getStation_name());
        assertTrue(info.isSpeedAvailable());
    }

    @Test
    public void passwordIsSentAsLowerCaseMd5Hex() {
        // The expected value is 32 lowercase hex characters.
        assertEquals("e10adc3949ba59abbe56e057f20f883e", MD5Util.str2md5("123456"));
    }

    @Test
    public void datesAreShownInTheCallersPatterns() {
        // 65 s is 1 min 5 s, giving 01:05; 3725 s is 1 h 2 min 5 s, giving 01:02:05.
        assertEquals("01:05", DateHelper.getCacheMeetingTime(65));
        assertEquals("01:02:05", DateHelper.getCacheMeetingTime(3725));
        assertEquals("14:30", DateHelper.getDateText("2024-03-05 14:30:00", "yyyy-MM-dd HH:mm:ss", "HH:mm"));
        assertEquals("03月05日", DateHelper.getDateText("2024-03-05", "yyyy-MM-dd", "MM月dd日"));
        // Text that does not parse with the input pattern comes back unchanged.
        assertEquals("yesterday", DateHelper.getDateText("yesterday", "yyyy-MM-dd", "MM月dd日"));
    }
}
