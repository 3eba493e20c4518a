/*
 * Stub replacement of the app's backend and WeChat sign-in stand-in, for running here: the state in
 * memory (users, money records, shares, red packets, notices read, avatars, WeChat codes and
 * tokens) and every reply, computed from it. Seed data comes from stubs/server/data.txt.
 */
package stubserver;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

/**
 * Computes every reply from state held in memory and seeded from the data file, with the
 * synchronized serve as the one entry that hands each path to its handler. For the two WeChat
 * OAuth paths it does less than WeChat does. The appid, secret and grant_type parameters are never
 * read. A sign-in code has no time limit. An access token never lapses, since tokens only grows
 * and userInfo checks no time.
 */
final class Backend {

	static final String SITE = "https://app.example";

	static final class Reply {
		final int status;
		final String type;
		final byte[] body;

		Reply(int status, String type, byte[] body) {
			this.status = status;
			this.type = type;
			this.body = body;
		}
	}

	static final class User {
		int uid, inviter, joinSeq, seenSeq;
		String openid, username, figure, inviteCode, qq = "", weixin = "", xinren = "0", blockRemark = "";
		long created, joined;
	}

	/** A money record: zhuanfa, fencheng, qiang_hongbao, other, jiangli (credits) or tixian (withdrawal). */
	static final class Rec {
		int uid, ref;
		String type, note, status;
		long cents, time;
	}

	static final class Article {
		int id, copies, clicks, paid;
		String cate, name, text;
		long price;
		boolean top;
	}

	static final class Notice {
		int id;
		long time;
		String title, text;
		final Set<Integer> readers = new HashSet<>();
	}

	static final class Share {
		int uid;
		Article article;
		String channel;
		long time;
	}

	final Map<String, String> conf = new HashMap<>();
	final List<String[]> cates = new ArrayList<>(), invites = new ArrayList<>();
	final Map<String, String[]> pages = new HashMap<>();
	final List<Article> articles = new ArrayList<>();
	final List<Notice> notices = new ArrayList<>();

	final Map<Integer, User> users = new LinkedHashMap<>();
	final Map<String, User> byOpenid = new HashMap<>();
	final List<Rec> recs = new ArrayList<>();
	final List<Share> shares = new ArrayList<>();
	final List<String> loginErrors = new ArrayList<>(), filePaths = new ArrayList<>();
	final Map<String, byte[]> uploads = new HashMap<>();
	final Set<String> usedCodes = new HashSet<>();
	final Map<String, String> tokens = new HashMap<>();
	final Random random = new Random();
	int nextUid = 10001, seq;

	Backend(File data) throws Exception {
		long now = now();
		for (String line : Files.readAllLines(data.toPath(), StandardCharsets.UTF_8)) {
			int eq = line.indexOf('=');
			if (line.startsWith("#") || eq < 0) {
				continue;
			}
			String key = line.substring(0, eq);
			String[] f = line.substring(eq + 1).split("\\|", -1);
			switch (key) {
			case "cate":
				cates.add(f);
				break;
			case "invite":
				invites.add(f);
				break;
			case "page":
				pages.put("/" + f[0], f);
				break;
			case "article":
				Article a = new Article();
				a.id = articles.size() + 1;
				a.cate = f[0];
				a.name = f[1];
				a.price = cents(f[2]);
				a.copies = Integer.parseInt(f[3]);
				a.clicks = Integer.parseInt(f[4]);
				a.top = f[5].equals("1");
				a.text = f[6];
				articles.add(a);
				break;
			case "notice":
				Notice n = new Notice();
				n.id = notices.size() + 1;
				n.time = now - Long.parseLong(f[0]) * 86400 - 3600 * n.id;
				n.title = f[1];
				n.text = f[2];
				notices.add(n);
				break;
			default:
				conf.put(key, line.substring(eq + 1));
			}
		}
	}

	// ---- dispatch -------------------------------------------------------------------------

	synchronized Reply serve(String path, Map<String, String> p, Map<String, byte[]> files) throws Exception {
		switch (path) {
		case "/shell/api.php":
			String r = act(p);
			return text(r, r.startsWith("{") || r.startsWith("[") ? "application/json" : "text/plain");
		case "/shell/figureurl_qq.php":
			return text(upload(user(p.get("uid")), files.get("file")), "application/json");
		case "/sns/oauth2/access_token":
			return text(accessToken(p.getOrDefault("code", "")), "application/json");
		case "/sns/userinfo":
			return text(userInfo(p.getOrDefault("access_token", ""), p.getOrDefault("openid", "")), "application/json");
		case "/shell/article.php":
			return articlePage(p);
		case "/shell/zhuanfa.php":
			return forwardPage(user(p.get("uid")));
		case "/shell/gonggao.php":
			return noticePage(p);
		case "/shell/duihuan.php":
			return exchangePage(user(p.get("uid")), p.get("amount"));
		case "/shell/invite.php":
			return html("邀请你加入无敌赚", "<p>邀请码：<b>" + esc(p.getOrDefault("code", "")) + "</b></p><p>安装无敌赚，用微信登录后填写邀请码，领取新人红包。</p>"
					+ "<p><a href=\"" + esc(conf.get("version").split("\\|", -1)[6]) + "\">下载无敌赚</a></p>");
		}
		if (path.startsWith("/img/") && path.endsWith(".png")) {
			return new Reply(200, "image/png", StubServer.png(path));
		}
		if (uploads.containsKey(path)) {
			byte[] img = uploads.get(path);
			return new Reply(200, img[0] == (byte) 0x89 ? "image/png" : "image/jpeg", img);
		}
		if (path.endsWith(".apk")) {
			return new Reply(200, "application/vnd.android.package-archive", StubServer.apk(path));
		}
		if (pages.containsKey(path)) {
			return html(pages.get(path)[1], "<p>" + pages.get(path)[2] + "</p>");
		}
		return new Reply(404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
	}

	String act(Map<String, String> p) {
		User u = user(p.get("uid"));
		String uid = u == null ? "" : String.valueOf(u.uid);
		String act = p.getOrDefault("act", "");
		switch (act) {
		case "version": // the stub.version property, when set, publishes another release than the seed's
			return System.getProperty("stub.version", conf.get("version"));
		case "kefuqq":
			return conf.get("kefuqq");
		case "qqqun":
			return conf.get("qqqun");
		case "url":
			return conf.get("exchange_url") + "?uid=" + uid;
		case "login":
			return login(p);
		case "login_error":
			loginErrors.add(uid + "|" + p.get("error_msg") + "|" + p.get("phoneinfo"));
			return msg("1", "已记录");
		case "send_filepath_result":
			if (!p.containsKey("res")) {
				return msg("0", "缺少参数");
			}
			filePaths.add(uid + "|" + p.get("res"));
			return msg("1", "已记录");
		case "user":
			return u == null ? msg("0", "请先登录") : StubServer.json(userMap(u));
		case "save_contact":
			return saveContact(u, p.getOrDefault("type", ""), p.getOrDefault("value", "").trim());
		case "zhuanfa":
			return p.containsKey("cate_id") ? StubServer.json(articleRows(u, p)) : conf.get("forward_url") + "?uid=" + uid;
		case "zhuanfa_event":
		case "zhuanfa_get_result":
			return share(u, p.get("zf_id"), p.getOrDefault("share_type", ""), act.equals("zhuanfa_get_result"));
		case "yaoqing":
			return u == null ? msg("0", "请先登录") : StubServer.json(inviteConfigs(u));
		case "hongbao":
			return hongbao(u);
		case "hongbao_list":
			return StubServer.json(page(hongbaoRows(), p));
		case "hongbao_list_top":
			return hongbaoTop(u);
		case "paihangbang":
			return StubServer.json(ranking("day_shouru".equals(p.get("op"))));
		case "gonggao":
			return StubServer.json(page(noticeRows(u), p));
		case "user_list":
			return StubServer.json(u == null ? List.of() : page(recordRows(u, p.getOrDefault("type", "")), p));
		case "yaoqing_list":
			if (u != null) {
				u.seenSeq = seq;
			}
			return StubServer.json(u == null ? List.of() : page(inviteeRows(u, p.getOrDefault("level", "1")), p));
		case "reddot":
			return u != null && (newInvitee(u, "1") || newInvitee(u, "2")) ? "1" : "0";
		case "zhuanfa_cate":
			List<Object> rows = new ArrayList<>();
			for (String[] c : cates) { // 99, 101, 102, 104, 105 as the seed lists them
				rows.add(obj("cate_id", c[0], "cate_name", c[1],
						"count", String.valueOf(articleList(u, c[0]).size())));
			}
			return StubServer.json(rows);
		case "xinren_code":
			if (u == null || u.xinren.equals("1")) {
				return msg("0", u == null ? "请先登录" : "您已领取过新人红包");
			}
			return StubServer.json(obj("code", "1",
					"invite_code", users.containsKey(u.inviter) ? users.get(u.inviter).inviteCode : ""));
		case "xinren_submit":
			return inviteStep(u, p.getOrDefault("invite_code", "").trim());
		}
		return msg("0", "未知的请求：" + act);
	}

	// ---- users ----------------------------------------------------------------------------

	User user(String uid) {
		try {
			return users.get(Integer.parseInt(uid));
		} catch (Exception e) {
			return null;
		}
	}

	String login(Map<String, String> p) {
		String openid = p.getOrDefault("openid", "");
		if (openid.isEmpty() || !openid.equals(tokens.get(p.getOrDefault("access_token", "")))) {
			return msg("0", "微信授权已失效，请重新登录");
		}
		User u = byOpenid.get(openid);
		if (u == null) {
			u = new User();
			u.uid = nextUid++;
			u.openid = openid;
			u.username = p.getOrDefault("nickname", "");
			u.figure = p.getOrDefault("headimgurl", "");
			u.inviteCode = "WD" + u.uid;
			u.created = now();
			users.put(u.uid, u);
			byOpenid.put(openid, u);
		}
		return StubServer.json(userMap(u));
	}

	/** The new user's invite step, once: with an inviter's code (rewards up two levels) or without one. */
	String inviteStep(User u, String code) {
		if (u == null) {
			return msg("0", "请先登录");
		}
		if (u.xinren.equals("1")) {
			return msg("0", "您已领取过新人红包");
		}
		User inviter = null;
		if (!code.isEmpty()) {
			for (User f : users.values()) {
				inviter = f.inviteCode.equalsIgnoreCase(code) ? f : inviter;
			}
			if (inviter == null) {
				return msg("0", "邀请码不存在，请检查后重试");
			}
			for (User up = inviter; up != null; up = users.get(up.inviter)) {
				if (up == u) {
					return msg("0", "不能填写自己或下线的邀请码");
				}
			}
		}
		String[] xinren = conf.get("xinren").split("\\|"), reward = conf.get("invite_reward").split("\\|");
		long c = cents(xinren[inviter == null ? 0 : 1]);
		u.xinren = "1";
		u.joined = now();
		u.joinSeq = ++seq;
		credit(u, "other", c, "新人红包", 0);
		if (inviter != null) {
			u.inviter = inviter.uid;
			User up = inviter;
			for (int level = 0; up != null && level < 2; level++, up = users.get(up.inviter)) {
				credit(up, "jiangli", cents(reward[level]), (level == 0 ? "一级" : "二级") + "好友" + u.username + "填写邀请码", u.uid);
			}
		}
		return StubServer.json(obj("code", "1", "msg", "恭喜您获得新人红包" + yuan(c) + "元", "jifenbao", yuan(c)));
	}

	Map<String, Object> userMap(User u) {
		long zf = sum(u, "zhuanfa", 0), fc = sum(u, "fencheng", 0), qiang = sum(u, "qiang_hongbao", 0);
		long other = sum(u, "other", 0) + sum(u, "jiangli", 0), tixian = sum(u, "tixian", 0);
		int level1 = invitees(u, "1").size(), level2 = invitees(u, "2").size();
		return obj("uid", String.valueOf(u.uid), "openid", u.openid, "username", u.username,
				"figureurl_qq", u.figure, "jifenbao", yuan(zf + fc + qiang + other - tixian),
				"leiji_jifenbao", yuan(zf + fc + qiang + other), "zhuanfa_jifenbao", yuan(zf), "fc_jifenbao", yuan(fc),
				"qiang_jifenbao", yuan(qiang), "other_jifenbao", yuan(other), "tixian_jifenbao", yuan(tixian),
				"day_zhuanfa_jifenbao", yuan(sum(u, "zhuanfa", today())),
				"day_fc_jifenbao", yuan(sum(u, "fencheng", today())), "block_remark", u.blockRemark,
				"yaoqing_count", (level1 + level2) + "|" + level1 + "|" + level2, "invite_code", u.inviteCode, "qq", u.qq,
				"weixin", u.weixin, "is_xinren_hongbao", u.xinren);
	}

	String saveContact(User u, String type, String value) {
		if (u == null) {
			return msg("0", "请先登录");
		}
		if (value.isEmpty()) {
			return msg("0", "内容不能为空");
		}
		switch (type) {
		case "qq":
			if (!value.matches("[1-9][0-9]{4,11}")) {
				return msg("0", "QQ号格式不正确");
			}
			u.qq = value;
			return msg("1", "QQ号保存成功");
		case "weixin":
			if (!value.matches("[A-Za-z0-9_-]{2,30}")) {
				return msg("0", "微信号格式不正确");
			}
			u.weixin = value;
			return msg("1", "微信号保存成功");
		case "username":
			if (value.length() > 16) {
				return msg("0", "昵称不能超过16个字");
			}
			u.username = value;
			return msg("1", "昵称保存成功");
		}
		return msg("0", "不支持的类型");
	}

	String upload(User u, byte[] img) {
		if (u == null) {
			return msg("0", "请先登录");
		}
		boolean png = img != null && img.length > 8 && img[0] == (byte) 0x89 && img[1] == 'P';
		boolean jpg = img != null && img.length > 2 && img[0] == (byte) 0xFF && img[1] == (byte) 0xD8;
		if (!png && !jpg) {
			return msg("0", "请上传PNG或JPG图片");
		}
		String path = "/upload/avatar_" + u.uid + "_" + (uploads.size() + 1) + (png ? ".png" : ".jpg");
		uploads.put(path, img);
		u.figure = SITE + path;
		return StubServer.json(obj("code", "1", "msg", "头像修改成功", "figureurl_qq", u.figure));
	}

	/** Level 1: users who entered u's invite code; level 2: users who entered a level-1 user's code. */
	List<User> invitees(User u, String level) {
		List<User> out = new ArrayList<>();
		for (User f : users.values()) {
			User inviter = users.get(f.inviter);
			if (level.equals("2") ? inviter != null && inviter.inviter == u.uid : f.inviter == u.uid) {
				out.add(f);
			}
		}
		out.sort(Comparator.comparingLong((User f) -> f.joined).reversed());
		return out;
	}

	/** An invitee who joined after u last asked for the invitee list. */
	boolean newInvitee(User u, String level) {
		for (User f : invitees(u, level)) {
			if (f.joinSeq > u.seenSeq) {
				return true;
			}
		}
		return false;
	}

	List<Object> inviteeRows(User u, String level) {
		List<Object> rows = new ArrayList<>();
		for (User f : invitees(u, level)) {
			Map<String, Object> m = userMap(f);
			rows.add(obj("uid", String.valueOf(f.uid), "ifigureurl_qq", f.figure, "iusername", f.username,
					"add_time", String.valueOf(f.joined), "qq", f.qq, "weixin", f.weixin,
					"leiji_jifenbao", m.get("leiji_jifenbao"), "zhuanfa_jifenbao", m.get("zhuanfa_jifenbao"),
					"yaoqing_count_1", String.valueOf(invitees(f, "1").size())));
		}
		return rows;
	}

	Map<String, Object> inviteConfigs(User u) {
		String url = SITE + "/shell/invite.php?code=" + u.inviteCode;
		Map<String, Object> out = new LinkedHashMap<>();
		for (String[] f : invites) {
			out.put(f[0], obj("tip", f[2], "img", u.figure.isEmpty() ? SITE + "/img/invite.png" : u.figure,
					"url", url, "title", fill(f[3], u, url), "content", fill(f[4], u, url), "sharetype", f[1]));
		}
		return out;
	}

	private static String fill(String text, User u, String url) {
		return text.replace("{code}", u.inviteCode).replace("{name}", u.username).replace("{url}", url);
	}

	// ---- money ----------------------------------------------------------------------------

	Rec credit(User u, String type, long cents, String note, int ref) {
		Rec r = new Rec();
		r.uid = u.uid;
		r.type = type;
		r.cents = cents;
		r.note = note;
		r.ref = ref;
		r.status = type.equals("tixian") ? "审核中" : "已到账";
		r.time = now();
		recs.add(r);
		return r;
	}

	long sum(User u, String type, long since) {
		long s = 0;
		for (Rec r : recs) {
			if (r.uid == u.uid && r.type.equals(type) && r.time >= since) {
				s += r.cents;
			}
		}
		return s;
	}

	/** Income (every credit) of u since a time. */
	long income(User u, long since) {
		long s = 0;
		for (Rec r : recs) {
			if (r.uid == u.uid && !r.type.equals("tixian") && r.time >= since) {
				s += r.cents;
			}
		}
		return s;
	}

	List<Object> recordRows(User u, String type) {
		List<Object> rows = new ArrayList<>();
		long since = now() - 90L * 86400;
		if (type.equals("day_zhuanfa")) {
			Map<LocalDate, long[]> days = new LinkedHashMap<>();
			for (int i = recs.size() - 1; i >= 0; i--) {
				Rec r = recs.get(i);
				if (r.uid == u.uid && r.type.equals("zhuanfa") && r.time >= since) {
					long[] d = days.computeIfAbsent(date(r.time), k -> new long[2]);
					d[0] += r.cents;
					d[1]++;
				}
			}
			for (Map.Entry<LocalDate, long[]> e : days.entrySet()) {
				rows.add(obj("add_time", e.getKey().format(DateTimeFormatter.ofPattern("MM月dd日")),
						"note", "转发" + e.getValue()[1] + "篇，收入<font color='#fb0410'>" + yuan(e.getValue()[0]) + "</font>元"));
			}
			return rows;
		}
		for (int i = recs.size() - 1; i >= 0; i--) {
			Rec r = recs.get(i);
			boolean match = r.type.equals(type) || (type.equals("other") && r.type.equals("jiangli"));
			if (r.uid != u.uid || !match || r.time < since) {
				continue;
			}
			// a withdrawal under review has no tixian_time yet
			rows.add(type.equals("tixian")
					? obj("add_time", String.valueOf(r.time), "note", "提现" + yuan(r.cents) + "元", "description", r.note,
							"remark", r.status, "wenhao", "1",
							"remark2", "<p>提现申请已提交，金额" + yuan(r.cents) + "元。</p><p>审核通过后1-3个工作日内到账。</p>")
					: obj("add_time", String.valueOf(r.time), "jifenbao", "+" + yuan(r.cents) + "元", "remark", r.status, "note", r.note));
		}
		return rows;
	}

	String hongbao(User u) {
		if (u == null) {
			return msg("0", "请先登录");
		}
		if (sum(u, "qiang_hongbao", today()) > 0) {
			return msg("0", "今天的红包已经拆过了，明天再来吧");
		}
		String[] range = conf.get("hongbao").split("\\|");
		long min = cents(range[0]), max = cents(range[1]);
		long c = min + (long) random.nextInt((int) (max - min + 1));
		credit(u, "qiang_hongbao", c, "拆红包", 0);
		return StubServer.json(obj("code", "1", "msg", "恭喜您拆得" + yuan(c) + "元", "jifenbao", yuan(c)));
	}

	List<Object> hongbaoRows() {
		List<Object> rows = new ArrayList<>();
		for (int i = recs.size() - 1; i >= 0; i--) {
			Rec r = recs.get(i);
			if (r.type.equals("qiang_hongbao") && r.time >= today()) {
				User owner = users.get(r.uid);
				rows.add(obj("uid", String.valueOf(r.uid), "username", owner.username,
						"figureurl_qq", owner.figure, "add_time", String.valueOf(r.time), "jifenbao", yuan(r.cents) + "元"));
			}
		}
		return rows;
	}

	/** "count|amount|status": today's openings of everyone, and this user's own state. */
	String hongbaoTop(User u) {
		long count = 0, total = 0;
		for (Rec r : recs) {
			if (r.type.equals("qiang_hongbao") && r.time >= today()) {
				count++;
				total += r.cents;
			}
		}
		long mine = u == null ? 0 : sum(u, "qiang_hongbao", today());
		return count + "|" + yuan(total) + "|" + (mine > 0 ? "今天已拆得" + yuan(mine) + "元" : "今天的红包还没拆");
	}

	List<Object> ranking(boolean day) {
		long since = day ? today() : 0;
		List<User> list = new ArrayList<>();
		for (User u : users.values()) {
			if (income(u, since) > 0) {
				list.add(u);
			}
		}
		list.sort(Comparator.comparingLong((User u) -> income(u, since)).reversed());
		List<Object> rows = new ArrayList<>();
		for (User u : list.subList(0, Math.min(100, list.size()))) {
			rows.add(obj("uid", String.valueOf(u.uid), "username", u.username, "figureurl_qq", u.figure,
					"i", String.valueOf(rows.size() + 1),
					"remark", (day ? "今日收入" : "累计收入") + "<font color='#fb0410'>" + yuan(income(u, since)) + "</font>元"));
		}
		return rows;
	}

	// ---- articles and shares --------------------------------------------------------------

	Article article(String id) {
		for (Article a : articles) {
			if (String.valueOf(a.id).equals(id)) {
				return a;
			}
		}
		return null;
	}

	/** Category 100: the user's own forwards, newest first; 105: the "[高价]" articles; else the category's, pinned first. */
	List<Article> articleList(User u, String cate) {
		List<Article> list = new ArrayList<>();
		if (cate.equals("100")) {
			for (int i = shares.size() - 1; u != null && i >= 0; i--) {
				Share s = shares.get(i);
				if (s.uid == u.uid && !list.contains(s.article)) {
					list.add(s.article);
				}
			}
		} else {
			for (Article a : articles) {
				if (cate.equals("105") ? a.name.contains("[高价]") : a.cate.equals(cate)) {
					list.add(a);
				}
			}
			list.sort(Comparator.comparing((Article a) -> !a.top));
		}
		return list;
	}

	List<Object> articleRows(User u, Map<String, String> p) {
		String cate = p.get("cate_id");
		List<Object> rows = new ArrayList<>();
		for (Article a : articleList(u, cate)) {
			rows.add(obj("zf_id", String.valueOf(a.id), "cate_id", a.cate, "zf_name", a.name,
					"zf_images", SITE + "/img/zf_" + a.id + ".png", "zf_danjia", yuan(a.price),
					"zf_count_sy", String.valueOf(a.copies == 0 ? 0 : a.copies - a.paid),
					"zf_click", String.valueOf(a.clicks), "top", a.top && !cate.equals("100") ? "1" : "0",
					"detail_url", SITE + "/shell/article.php?id=" + a.id + (u == null ? "" : "&uid=" + u.uid)));
		}
		return page(rows, p);
	}

	/** Records the share; a confirmed share (zhuanfa_get_result) pays the article's price once per user and article. */
	String share(User u, String zfId, String channel, boolean confirmed) {
		if (u == null) {
			return msg("0", "请先登录");
		}
		Article a = article(zfId);
		if (a == null) {
			return msg("0", "文章不存在");
		}
		Share s = new Share();
		s.uid = u.uid;
		s.article = a;
		s.channel = channel;
		s.time = now();
		shares.add(s);
		if (!confirmed) {
			return msg("1", "");
		}
		for (Rec r : recs) {
			if (r.uid == u.uid && r.type.equals("zhuanfa") && r.ref == a.id) {
				return msg("1", "分享成功，这篇文章已计过转发收入");
			}
		}
		if (a.copies > 0 && a.paid >= a.copies) {
			return msg("1", "分享成功，这篇高价文章的份数已领完");
		}
		a.paid++;
		credit(u, "zhuanfa", a.price, "转发《" + a.name + "》", a.id);
		String[] pct = conf.get("fencheng").split("\\|");
		User up = users.get(u.inviter);
		for (int level = 0; up != null && level < 2; level++, up = users.get(up.inviter)) {
			long c = a.price * Long.parseLong(pct[level]) / 100;
			if (c > 0) {
				credit(up, "fencheng", c, (level == 0 ? "一级" : "二级") + "好友" + u.username + "转发分成", a.id);
			}
		}
		return msg("1", "分享成功，获得转发收入" + yuan(a.price) + "元");
	}

	// ---- notices --------------------------------------------------------------------------

	List<Object> noticeRows(User u) {
		List<Notice> list = new ArrayList<>(notices);
		list.sort(Comparator.comparingLong((Notice n) -> n.time).reversed());
		List<Object> rows = new ArrayList<>();
		for (Notice n : list) {
			rows.add(obj("id", String.valueOf(n.id), "gonggao_title", n.title,
					"add_time", String.valueOf(n.time), "is_read", u != null && n.readers.contains(u.uid) ? "1" : "0",
					"detail_url", SITE + "/shell/gonggao.php?id=" + n.id + (u == null ? "" : "&uid=" + u.uid)));
		}
		return rows;
	}

	// ---- WeChat's sign-in stand-in --------------------------------------------------------

	/** Codes of the WeChat SDK stand-in: "code_" + a lower-case UUID, each good once. */
	String accessToken(String code) {
		// WeChat issues codes of its own form, each good once and only for a short time. Here only
		// the "code_" + lower-case UUID form passes, the form that this program's WeChat SDK
		// classes hand out. Each code is accepted once and never expires, and the appid and secret
		// that WeChat also requires are not looked at.
		if (!code.matches("code_[0-9a-f]{8}-[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{12}") || !usedCodes.add(code)) {
			return StubServer.json(obj("errcode", 40029, "errmsg", "invalid code"));
		}
		// WeChat gives one user of one app the same openid every time, but here the openid comes
		// from the code itself. Every new sign-in code therefore gives a new openid, and login
		// then makes a new user. For example, signing in twice from an empty user table yields uid
		// 10001 and then uid 10002.
		String openid = "o" + code.substring(5).replace("-", "").substring(0, 27);
		String token = UUID.randomUUID().toString().replace("-", "");
		tokens.put(token, openid);
		// expires_in says 7200 seconds, as WeChat's tokens do, but this token stays in tokens and
		// keeps working for as long as the process runs. The refresh_token is a fresh random value
		// that no path here accepts.
		return StubServer.json(obj("access_token", token, "expires_in", 7200, "refresh_token", UUID.randomUUID().toString().replace("-", ""),
				"openid", openid, "scope", "snsapi_userinfo"));
	}

	String userInfo(String token, String openid) {
		if (!openid.equals(tokens.get(token))) {
			return StubServer.json(obj("errcode", 40001, "errmsg", "invalid credential, access_token is invalid or not latest"));
		}
		// The nickname, the avatar link and sex 0 are derived from the openid rather than from an
		// account. Fields that WeChat also sends, such as province, city and country, are left
		// out.
		return StubServer.json(obj("openid", openid, "nickname", "微信用户" + openid.substring(1, 5).toUpperCase(), "sex", 0,
				"headimgurl", SITE + "/img/wx_" + openid + ".png", "privilege", List.of()));
	}

	// ---- pages ----------------------------------------------------------------------------

	/** An article; a visit with from= (a friend opening a shared link) counts a read. */
	Reply articlePage(Map<String, String> p) {
		Article a = article(p.get("id"));
		if (a == null) {
			return html("文章不存在", "<p>文章不存在</p>");
		}
		User reader = user(p.get("uid"));
		if (user(p.get("from")) != null && reader != user(p.get("from"))) {
			a.clicks++;
		}
		String img = SITE + "/img/zf_" + a.id + ".png";
		String link = SITE + "/shell/article.php?id=" + a.id + (reader == null ? "" : "&from=" + reader.uid);
		String script = "<script>if(window.android){android.setZhuanFaId('" + a.id + "');android.share('" + js(link) + "','" + js(img)
				+ "','" + js(a.name) + "','" + js(a.text) + "');android.showTopFooter('阅读单价" + yuan(a.price) + "元|阅读" + a.clicks
				+ "|剩余" + (a.copies == 0 ? "不限" : String.valueOf(a.copies - a.paid)) + "');}</script>";
		return html(a.name, "<img src=\"" + img + "\" width=\"64\"><p>" + esc(a.text) + "</p><p>阅读单价：" + yuan(a.price)
				+ "元　阅读量：" + a.clicks + "</p>" + script);
	}

	Reply forwardPage(User u) {
		StringBuilder sb = new StringBuilder("<ul>");
		for (Article a : articles) {
			sb.append("<li><a href=\"").append(SITE).append("/shell/article.php?id=").append(a.id)
					.append(u == null ? "" : "&amp;uid=" + u.uid).append("\">").append(esc(a.name)).append("</a> ")
					.append(yuan(a.price)).append("元</li>");
		}
		return html("转发赚钱", sb.append("</ul>").toString());
	}

	/** A notice; a signed-in visit marks it read. */
	Reply noticePage(Map<String, String> p) {
		for (Notice n : notices) {
			if (String.valueOf(n.id).equals(p.get("id"))) {
				User u = user(p.get("uid"));
				if (u != null) {
					n.readers.add(u.uid);
				}
				return html(n.title, "<p>" + date(n.time) + "</p><p>" + esc(n.text) + "</p>");
			}
		}
		return html("公告不存在", "<p>公告不存在</p>");
	}

	/** The exchange page: the balance, and a withdrawal when amount= is given. */
	Reply exchangePage(User u, String amount) {
		if (u == null) {
			return html("兑换", "<p>请先登录</p>");
		}
		String result = "";
		if (amount != null) {
			long c = amount.matches("[0-9]+(\\.[0-9]{1,2})?") ? cents(amount) : -1;
			long balance = cents(String.valueOf(userMap(u).get("jifenbao")));
			if (c < cents(conf.get("min_tixian"))) {
				result = "最低提现" + conf.get("min_tixian") + "元";
			} else if (c > balance) {
				result = "余额不足";
			} else {
				credit(u, "tixian", c, "兑换到微信零钱", 0);
				result = "提现申请已提交：" + yuan(c) + "元";
			}
		}
		StringBuilder sb = new StringBuilder("<p>" + esc(result) + "</p><p>可提现余额：" + userMap(u).get("jifenbao") + "元</p>");
		for (String v : new String[] { "1.00", "5.00", "10.00" }) {
			sb.append("<p><a href=\"").append(SITE).append("/shell/duihuan.php?uid=").append(u.uid).append("&amp;amount=").append(v)
					.append("\">提现").append(v).append("元</a></p>");
		}
		return html("兑换", sb.toString());
	}

	// ---- helpers --------------------------------------------------------------------------

	static List<Object> page(List<Object> rows, Map<String, String> p) {
		int page = Math.max(1, parse(p.get("page"), 1)), size = Math.max(1, parse(p.get("pagesize"), 10));
		int from = Math.min(rows.size(), (page - 1) * size);
		return rows.subList(from, Math.min(rows.size(), from + size));
	}

	static int parse(String s, int def) {
		try {
			return Integer.parseInt(s);
		} catch (Exception e) {
			return def;
		}
	}

	static String msg(String code, String msg) {
		return StubServer.json(obj("code", code, "msg", msg));
	}

	/** A JSON object from key, value pairs, in order. */
	static Map<String, Object> obj(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (int i = 0; i < kv.length; i += 2) {
			m.put(String.valueOf(kv[i]), kv[i + 1]);
		}
		return m;
	}

	static Reply text(String s, String type) {
		return new Reply(200, type + "; charset=utf-8", s.getBytes(StandardCharsets.UTF_8));
	}

	static Reply html(String title, String body) {
		return text("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"><title>"
				+ esc(title) + "</title></head><body><h3>" + esc(title) + "</h3>" + body
				// a page of the web screen tells it that it has loaded
				+ "<script>if(window.handlerJs){handlerJs.exit();}</script></body></html>", "text/html");
	}

	static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	static String js(String s) {
		return s.replace("\\", "\\\\").replace("'", "\\'").replace("<", "\\u003c");
	}

	static long cents(String yuan) {
		return Math.round(Double.parseDouble(yuan) * 100);
	}

	static String yuan(long cents) {
		return (cents < 0 ? "-" : "") + Math.abs(cents) / 100 + "." + String.format("%02d", Math.abs(cents) % 100);
	}

	static long now() {
		return System.currentTimeMillis() / 1000;
	}

	static long today() {
		return LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
	}

	static LocalDate date(long seconds) {
		return Instant.ofEpochSecond(seconds).atZone(ZoneId.systemDefault()).toLocalDate();
	}
}
