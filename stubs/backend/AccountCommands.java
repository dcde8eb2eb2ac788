// Stand-in backend (part of the replacement for the app's server): the commands of the student's
// own account (find the account, passwords, head picture and nickname, phone with a verification
// code, feedback, and the unreached register / find-password screens).
package backend;

import com.alibaba.fastjson.JSONObject;

import java.util.Base64;
import java.util.Random;

/**
 * Codes sent by SMS on the real server are kept under "verifyCodes" ({phone, code}, one per
 * phone, used up once accepted); uploaded head pictures under "images" ({path, data in Base64}),
 * which BackendServer serves at their path.
 */
public class AccountCommands implements Commands {
    private final Random random = new Random();

    @Override
    public void register(BackendServer server) {
        server.dotNet("FindUserName", this::findUserName);
        server.dotNet("ModifyPwd", this::modifyPwd);
        server.dotNet("verifyPwd", this::verifyPwd);
        server.dotNet("ModifyUserHead", this::modifyUserHead);
        server.dotNet("SendVerifyCode", this::sendVerifyCode);
        server.dotNet("ModifyTel", this::modifyTel);
        server.dotNet("FeedBack", this::feedBack);
        server.dotNet("SendSecurityCode", this::sendSecurityCode);
        server.dotNet("SecurityCode", this::securityCode);
        server.dotNet("VerificationCode", this::verificationCode);
        server.dotNet("Register", this::register);
    }

    /** The account whose ID card is idcard (in the request's city, when one is named). */
    private Object findUserName(Request request, Store store) {
        String idcard = request.str("idcard");
        String cityId = request.str("CityId");
        for (Object item : store.list("students")) {
            JSONObject student = (JSONObject) item;
            if (student.getString("student_id_card").equalsIgnoreCase(String.valueOf(idcard))
                    && (cityId == null || cityId.equals(student.getString("cityId")))) {
                return store.userOf(student);
            }
        }
        throw new Refusal("未找到该证件号对应的帐号");
    }

    /** Sets NewPwd; OldPwd must match when sent (password change), TelPhone when sent (reset). */
    private Object modifyPwd(Request request, Store store) {
        JSONObject student = student(request, store);
        String oldPwd = request.str("OldPwd");
        if (oldPwd != null && !oldPwd.equals(student.getString("md5Pwd"))) {
            throw new Refusal("旧密码错误");
        }
        String phone = request.str("TelPhone");
        if (phone != null && !phone.equals(student.getString("phone"))) {
            throw new Refusal("手机号码与帐号不符");
        }
        String newPwd = request.str("NewPwd");
        if (newPwd == null || newPwd.isEmpty()) {
            throw new Refusal("新密码不能为空");
        }
        student.put("md5Pwd", newPwd);
        return "密码修改成功";
    }

    private Object verifyPwd(Request request, Store store) {
        JSONObject student = student(request, store);
        if (!student.getString("md5Pwd").equals(request.str("Md5Pwd"))) {
            throw new Refusal("密码错误");
        }
        return "验证成功";
    }

    /** A head picture (HeadBase64) is stored and its URL answered; else NickName is set. */
    private Object modifyUserHead(Request request, Store store) {
        JSONObject student = student(request, store);
        String head = request.str("HeadBase64");
        if (head != null) {
            byte[] picture;
            try {
                picture = Base64.getMimeDecoder().decode(head);
            } catch (IllegalArgumentException e) {
                throw new Refusal("头像数据无效");
            }
            if (picture.length == 0) {
                throw new Refusal("头像数据无效");
            }
            String type = request.str("ImageType");
            String path = "img/head/" + student.getString("resId") + "-" + (store.list("images").size() + 1)
                    + "." + (type == null ? "png" : type);
            JSONObject image = new JSONObject(true);
            image.put("path", "/" + path);
            image.put("data", Base64.getEncoder().encodeToString(picture));
            store.add("images", image);
            student.put("headUrl", path);
            return store.url(path);
        }
        String nickName = request.str("NickName");
        if (nickName == null || nickName.trim().isEmpty()) {
            throw new Refusal("昵称不能为空");
        }
        student.put("nickName", nickName);
        return "昵称修改成功";
    }

    private Object sendVerifyCode(Request request, Store store) {
        issueCode(store, request.str("Telphone"));
        return "验证码已发送";
    }

    /** Sets the phone to TelPhone when Code is the one last sent to it. */
    private Object modifyTel(Request request, Store store) {
        JSONObject student = student(request, store);
        String phone = request.str("TelPhone");
        useCode(store, phone, request.str("Code"));
        student.put("phone", phone);
        return "修改成功";
    }

    private Object feedBack(Request request, Store store) {
        String content = request.str("Content");
        if (content == null || content.trim().isEmpty()) {
            throw new Refusal("反馈内容不能为空");
        }
        JSONObject feedback = new JSONObject(true);
        feedback.put("userName", request.str("UserName"));
        feedback.put("content", content);
        feedback.put("time", System.currentTimeMillis());
        store.add("feedbacks", feedback);
        return "反馈成功";
    }

    /** A code to the phone of UserName (find password). */
    private Object sendSecurityCode(Request request, Store store) {
        JSONObject student = student(request, store);
        issueCode(store, student.getString("phone"));
        return "验证码已发送";
    }

    /** Checks the code sent to UserName's phone and answers that phone. */
    private Object securityCode(Request request, Store store) {
        JSONObject student = student(request, store);
        useCode(store, student.getString("phone"), request.str("Code"));
        return student.getString("phone");
    }

    /** A code to TelPhone (register); nothing is answered. */
    private Object verificationCode(Request request, Store store) {
        issueCode(store, request.str("TelPhone"));
        return null;
    }

    /** A new account UserName with the phone Telphone, whose code must be the one sent to it. */
    private Object register(Request request, Store store) {
        String userName = request.str("UserName");
        if (userName == null || userName.trim().isEmpty()) {
            throw new Refusal("用户名不能为空");
        }
        if (store.student(userName) != null) {
            throw new Refusal("该帐号已注册");
        }
        String phone = request.str("Telphone");
        useCode(store, phone, request.str("SecurityCode"));
        JSONObject student = new JSONObject(true);
        student.put("resId", String.valueOf(2000 + store.list("students").size()));
        student.put("userName", userName);
        student.put("student_id_card", userName);
        student.put("md5Pwd", request.str("Pwd"));
        student.put("nickName", request.str("NickName"));
        student.put("phone", phone);
        student.put("cityId", request.str("CityId"));
        student.put("courses", "[]");
        store.add("students", student);
        return store.userOf(student);
    }

    private static JSONObject student(Request request, Store store) {
        String userName = request.str("UserName");
        JSONObject student = userName == null ? null : store.student(userName);
        if (student == null) {
            throw new Refusal("用户不存在");
        }
        return student;
    }

    private void issueCode(Store store, String phone) {
        if (phone == null || !phone.matches("1\\d{10}")) {
            throw new Refusal("手机号码格式不正确");
        }
        JSONObject entry = store.find("verifyCodes", "phone", phone);
        if (entry == null) {
            entry = new JSONObject(true);
            entry.put("phone", phone);
            store.add("verifyCodes", entry);
        }
        entry.put("code", String.format("%06d", random.nextInt(1000000)));
    }

    private static void useCode(Store store, String phone, String code) {
        JSONObject entry = phone == null ? null : store.find("verifyCodes", "phone", phone);
        if (entry == null || !entry.getString("code").equals(code)) {
            throw new Refusal("验证码错误");
        }
        store.list("verifyCodes").remove(entry);
    }
}
