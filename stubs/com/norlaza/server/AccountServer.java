package com.norlaza.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.Vector;

/**
 * Stand-in for the login SDK's account server (a sign-in service, not rebuilt), data in memory.
 * By hand: java stubs/com/norlaza/server/AccountServer.java [real channel]
 */
public class AccountServer {
	/** What it printed: each request and SMS code. */
	public static final List<String> log = new Vector<>();
	private static final Map<String, String> passwords = new HashMap<>(), sessions = new HashMap<>(), phones = new HashMap<>(),
			codes = new HashMap<>();
	private static final Set<String> gifts = new HashSet<>();
	private static String channel;
	private static int orders;

	public static void main(String[] args) throws IOException {
		channel = args.length > 0 ? args[0] : "";
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 18080), 0);
		server.createContext("/", AccountServer::handle);
		server.start();
	}

	private static synchronized void handle(HttpExchange ex) throws IOException {
		String action = ex.getRequestURI().getPath().substring(1);
		Map<String, String> f = new TreeMap<>();
		for (String pair : (new String(ex.getRequestBody().readAllBytes(), "UTF-8") + "&" + ex.getRequestURI().getRawQuery()).split("&")) {
			String[] kv = pair.split("=", 2);
			if (kv.length == 2) {
				f.put(kv[0], URLDecoder.decode(kv[1], "UTF-8"));
			}
		}
		print(action + " " + f);
		byte[] out = answer(action, f).getBytes("UTF-8");
		ex.sendResponseHeaders(200, out.length);
		ex.getResponseBody().write(out);
		ex.close();
	}

	private static String answer(String action, Map<String, String> f) {
		String account = sessions.get(f.get("token")), phone = f.get("phone"), code = codes.remove(phone);
		if (action.matches("phonelogin|bind|reset") && !f.get("code").equals(code)) {
			return error("验证码错误");
		}
		if (account == null && action.matches("heartbeat|bind|role|gift|account")) {
			return error("未登录");
		}
		switch (action) {
		case "channel":
			return ok(",\"channelId\":\"" + channel + "\"");
		case "register":
			if (passwords.containsKey(f.get("account"))) {
				return error("账号已存在");
			}
			passwords.put(f.get("account"), f.get("password"));
			return login(f.get("account"), UUID.randomUUID().toString());
		case "login":
			if (f.containsKey("token")) {
				return account == null ? error("登录已失效") : login(account, f.get("token"));
			}
			return f.get("password").equals(passwords.get(f.get("account"))) ? login(f.get("account"), UUID.randomUUID().toString())
					: error("账号或密码错误");
		case "logout":
			sessions.remove(f.get("token"));
			break;
		case "sms":
			codes.put(phone, "" + (1000 + new Random().nextInt(9000)));
			print("SMS " + phone + ": " + codes.get(phone));
			break;
		case "phonelogin":
			if (!phones.containsKey(phone)) {
				phones.put(phone, "p" + phone);
				passwords.put("p" + phone, UUID.randomUUID().toString());
			}
			return login(phones.get(phone), UUID.randomUUID().toString());
		case "bind":
			phones.put(phone, account);
			break;
		case "reset":
			if (!phones.containsKey(phone)) {
				return error("未绑定");
			}
			passwords.put(phones.get(phone), f.get("password"));
			break;
		case "gift":
			return gifts.add(f.get("giftCode")) ? ok("") : error("礼包码已使用");
		case "order":
			return ok(",\"orderId\":\"O" + ++orders + "\"");
		case "account":
			return "<meta charset=utf-8>账号：" + account;
		case "service":
			return "<meta charset=utf-8>在线客服";
		}
		return ok("");
	}

	private static String login(String account, String token) {
		sessions.values().remove(account);
		sessions.put(token, account);
		return ok(",\"uid\":\"" + account.hashCode() + "\",\"account\":\"" + account + "\",\"token\":\"" + token + "\"");
	}

	private static void print(String line) {
		log.add(line);
		System.out.println(line);
	}

	private static String ok(String fields) {
		return "{\"code\":0,\"msg\":\"ok\"" + fields + "}";
	}

	private static String error(String msg) {
		return "{\"code\":1,\"msg\":\"" + msg + "\"}";
	}
}
