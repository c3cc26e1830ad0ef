package com.raldetia.stubserver;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Stands in for the product's website (websiteUrl, on the stub API server's host): the help (FAQ),
 * service terms and privacy policy pages that UserHelpActivity opens in the web view, as plain
 * HTML, one set per language path it asks for: the root for Simplified Chinese, ft/ for
 * Traditional Chinese and en/ for every other language. The FAQ's hide mode part carries the
 * anchor that the hide mode settings link to (#hiddenModeMsgTips).
 */
final class Website {

    /** The pages by their path below the site's root, such as "en/FAQ.html". */
    static final Map<String, byte[]> PAGES = new HashMap<>();

    static {
        page("", "FAQ.html", "常见问题", "如何添加好友？在通讯录点右上角的加号，按手机号、邮箱或账号搜索。",
                "什么是隐身模式？在会话列表下拉并输入隐身密码，即可看到隐藏的会话。");
        page("", "serverTerms.html", "服务条款", "使用本应用即表示您同意本条款。", "请勿利用本服务发送违法内容。");
        page("", "privacyPolicy.html", "隐私政策", "我们只保存提供服务所需的账号信息。", "我们不会向第三方提供这些信息。");
        page("ft/", "FAQ.html", "常見問題", "如何新增好友？在通訊錄點右上角的加號，依手機號碼、電子郵件或帳號搜尋。",
                "什麼是隱身模式？在會話列表下拉並輸入隱身密碼，即可看到隱藏的會話。");
        page("ft/", "serverTerms.html", "服務條款", "使用本應用即表示您同意本條款。", "請勿利用本服務傳送違法內容。");
        page("ft/", "privacyPolicy.html", "隱私政策", "我們只保存提供服務所需的帳號資訊。", "我們不會向第三方提供這些資訊。");
        page("en/", "FAQ.html", "FAQ", "How do I add a friend? In Contacts tap the plus at the top right and search by phone, email or account name.",
                "What is hide mode? Pull down the chat list and enter your hide password to see your hidden chats.");
        page("en/", "serverTerms.html", "Terms of Service", "By using the app you agree to these terms.",
                "Do not use the service to send unlawful content.");
        page("en/", "privacyPolicy.html", "Privacy Policy", "We keep only the account data the service needs.",
                "We do not share it with third parties.");
    }

    /** A page of a title and two paragraphs; on the FAQ the second one is the hide mode part. */
    private static void page(String language, String name, String title, String first, String second) {
        String html = "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head>\n<body><h1>"
                + title + "</h1>\n<p>" + first + "</p>\n<p" + (name.equals("FAQ.html") ? " id=\"hiddenModeMsgTips\"" : "") + ">" + second + "</p>\n</body></html>\n";
        PAGES.put(language + name, html.getBytes(StandardCharsets.UTF_8));
    }
}
