/*
 * Stand-in for the forum server at Constans.URL, which can't be had here: a small working
 * replacement (com.sun.net.httpserver + Gson) that keeps its data in memory, seeded from
 * stubs/seed.json, and computes every reply from that data and from what the app posts.
 */
package forum;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public class ForumServer {

	public static class User {
		public long id;
		public String phone, password, nickname, avatar;
		public int score;
		public long ago;
	}

	public static class Category {
		public long id;
		public String name, icon, description;
	}

	public static class Question {
		public long id, categoryId, askBy, best, ago;
		public int reward;
		public String title;
	}

	public static class Answer {
		public long id, questionId, userId, ago;
		public int agrees;
		public String content;
	}

	public static class Comment {
		public long id, answerId, userId, ago;
		public String message;
	}

	/** What stubs/seed.json holds; times are minutes before the server starts. */
	public static class Data {
		public List<User> users = new ArrayList<>();
		public List<Category> categories = new ArrayList<>();
		public List<Question> questions = new ArrayList<>();
		public List<Answer> answers = new ArrayList<>();
		public List<Comment> comments = new ArrayList<>();
		public int hotAnswerCount;
		public List<Integer> scoreOptions;
	}

	private static class HttpError extends Exception {
		final int status;

		HttpError(int status, String message) {
			super(message);
			this.status = status;
		}
	}

	public final Data data;
	/** The Authorization header of the latest request, null when it had none. */
	public volatile String lastAuthorization;
	/** The method and path of each request so far, as "GET /questions". */
	public final List<String> calls = java.util.Collections.synchronizedList(new ArrayList<>());

	private final HttpServer server;
	private final long started = System.currentTimeMillis();
	private final Gson gson = new Gson();

	private ForumServer(Data data, HttpServer server) {
		this.data = data;
		this.server = server;
	}

	/** Starts a server on 127.0.0.1 at a free port, seeded from stubs/seed.json. */
	public static ForumServer start() throws IOException {
		Data data;
		try (Reader reader = new InputStreamReader(new FileInputStream("stubs/seed.json"),
				StandardCharsets.UTF_8)) {
			data = new Gson().fromJson(reader, Data.class);
		}
		HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		ForumServer forum = new ForumServer(data, http);
		http.createContext("/", forum::handle);
		http.setExecutor(Executors.newFixedThreadPool(2));
		http.start();
		return forum;
	}

	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange ex) throws IOException {
		int status = 200;
		String body;
		String type = "application/json; charset=UTF-8";
		try {
			lastAuthorization = ex.getRequestHeaders().getFirst("Authorization");
			Map<String, String> p = params(ex);
			String call = ex.getRequestMethod() + " " + ex.getRequestURI().getPath();
			calls.add(call);
			Object reply;
			synchronized (data) {
				User me = signedIn(ex);
				if (me == null && ex.getRequestHeaders().containsKey("Authorization")) {
					throw new HttpError(401, "用户名或密码错误");
				}
				reply = route(call, p, me);
			}
			body = gson.toJson(reply);
		} catch (HttpError e) {
			status = e.status;
			body = e.getMessage();
			type = "text/plain; charset=UTF-8";
		}
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(bytes);
		}
	}

	private Object route(String call, Map<String, String> p, User me) throws HttpError {
		switch (call) {
		case "GET /users/me":
			return userJson(required(me));
		case "POST /users":
			return userJson(register(p));
		case "GET /questions":
			return page(newest(data.questions, q -> q.ago), p, this::questionJson);
		case "GET /index/hot":
			return hot(me);
		case "GET /categories":
			return data.categories;
		case "GET /questions/of_category":
			return ofCategory(p);
		case "GET /answers/of_question":
			return ofQuestion(p);
		case "GET /answers/of_user":
			return page(answersWhere(a -> a.userId == number(p, "userId")), p, this::answerJson);
		case "GET /comments/of_answer":
			return page(commentsWhere(c -> c.answerId == number(p, "answerId")), p,
					this::commentJson);
		case "GET /comments/of_answer_by":
			return page(commentsWhere(c -> answer(c.answerId).userId == number(p, "answerBy")),
					p, this::commentJson);
		case "POST /answers":
			return answerJson(postAnswer(required(me), p));
		case "POST /comments":
			return commentJson(postComment(required(me), p));
		case "GET /questions/score_options":
			Map<String, Object> options = new LinkedHashMap<>();
			options.put("scoreOptions", data.scoreOptions);
			options.put("userScore", me == null ? 0 : me.score);
			return options;
		case "POST /questions":
			return questionJson(ask(required(me), p));
		case "GET /ranks/day":
			return ranks(me, Calendar.DAY_OF_MONTH);
		case "GET /ranks/month":
			return ranks(me, Calendar.MONTH);
		default:
			throw new HttpError(404, "没有这个接口");
		}
	}

	// ---- sign-in and registration

	private User signedIn(HttpExchange ex) {
		String auth = ex.getRequestHeaders().getFirst("Authorization");
		if (auth == null || !auth.startsWith("Basic ")) {
			return null;
		}
		String pair = new String(Base64.getDecoder().decode(auth.substring(6).trim()),
				StandardCharsets.UTF_8);
		int colon = pair.indexOf(':');
		for (User u : data.users) {
			if (colon > 0 && u.phone.equals(pair.substring(0, colon))
					&& u.password.equals(pair.substring(colon + 1))) {
				return u;
			}
		}
		return null;
	}

	private static User required(User me) throws HttpError {
		if (me == null) {
			throw new HttpError(401, "请先登录");
		}
		return me;
	}

	private User register(Map<String, String> p) throws HttpError {
		User u = new User();
		u.phone = text(p, "mobilePhone");
		u.password = text(p, "password");
		u.nickname = text(p, "nickname");
		for (User other : data.users) {
			if (other.phone.equals(u.phone)) {
				throw new HttpError(400, "该手机号已注册");
			}
		}
		u.id = data.users.size() + 1;
		u.avatar = "";
		u.ago = minutesSinceStart();
		data.users.add(u);
		return u;
	}

	// ---- questions and answers

	private Object hot(User me) {
		Map<String, Object> hot = new LinkedHashMap<>();
		List<Question> newest = newest(data.questions, q -> q.ago);
		Question mostAnswered = null;
		for (Question q : newest) {
			if (mostAnswered == null || answersOf(q).size() > answersOf(mostAnswered).size()) {
				mostAnswered = q;
			}
		}
		Answer mostAgreed = null;
		for (Answer a : data.answers) {
			if (mostAgreed == null || a.agrees > mostAgreed.agrees) {
				mostAgreed = a;
			}
		}
		Question mine = me == null ? null : find(newest, q -> q.askBy == me.id);
		hot.put("hotQuestion", questionJson(mostAnswered));
		hot.put("hotAnswer", mostAgreed == null ? null : questionJson(question(mostAgreed.questionId)));
		hot.put("myQuestion", questionJson(mine));
		return hot;
	}

	private Object ofCategory(Map<String, String> p) {
		long categoryId = number(p, "categoryId");
		List<Question> questions = new ArrayList<>();
		for (Question q : newest(data.questions, q -> q.ago)) {
			if (q.categoryId == categoryId) {
				questions.add(q);
			}
		}
		Answer glory = null;
		for (Answer a : data.answers) {
			if (question(a.questionId).categoryId == categoryId
					&& (glory == null || a.agrees > glory.agrees)) {
				glory = a;
			}
		}
		Map<String, Object> reply = new LinkedHashMap<>();
		reply.put("hotAnswerCount", data.hotAnswerCount);
		reply.put("gloryAnswer", glory == null ? null : answerJson(glory));
		reply.put("questions", page(questions, p, this::questionJson));
		return reply;
	}

	private Object ofQuestion(Map<String, String> p) {
		Question q = question(number(p, "questionId"));
		Map<String, Object> reply = new LinkedHashMap<>();
		reply.put("pageAnswers", page(q == null ? new ArrayList<>() : answersOf(q), p, this::answerJson));
		reply.put("bestAnswer", q == null || q.best == 0 ? null : answerJson(answer(q.best)));
		return reply;
	}

	private Answer postAnswer(User me, Map<String, String> p) throws HttpError {
		Question q = question(number(p, "questionId"));
		if (q == null) {
			throw new HttpError(400, "问题不存在");
		}
		Answer a = new Answer();
		a.id = nextId(data.answers, x -> x.id);
		a.questionId = q.id;
		a.userId = me.id;
		a.content = text(p, "content");
		a.ago = minutesSinceStart();
		data.answers.add(a);
		return a;
	}

	private Comment postComment(User me, Map<String, String> p) throws HttpError {
		Answer a = answer(number(p, "answerId"));
		if (a == null) {
			throw new HttpError(400, "回答不存在");
		}
		Comment c = new Comment();
		c.id = nextId(data.comments, x -> x.id);
		c.answerId = a.id;
		c.userId = me.id;
		c.message = text(p, "message");
		c.ago = minutesSinceStart();
		data.comments.add(c);
		return c;
	}

	private Question ask(User me, Map<String, String> p) throws HttpError {
		Question q = new Question();
		q.title = text(p, "title");
		q.categoryId = number(p, "categoryId");
		q.reward = (int) number(p, "rewardScore");
		if (q.reward > me.score) {
			throw new HttpError(400, "您的积分不够");
		}
		me.score -= q.reward;
		q.id = nextId(data.questions, x -> x.id);
		q.askBy = me.id;
		q.ago = minutesSinceStart();
		data.questions.add(q);
		return q;
	}

	// ---- rankings

	private Object ranks(User me, int period) {
		Map<Long, int[]> byUser = new LinkedHashMap<>(); // userId -> {score, answered, best}
		for (Answer a : data.answers) {
			if (!samePeriod(time(a.ago), period)) {
				continue;
			}
			int[] r = byUser.computeIfAbsent(a.userId, k -> new int[3]);
			boolean best = question(a.questionId).best == a.id;
			r[0] += a.agrees + (best ? 5 : 0);
			r[1]++;
			r[2] += best ? 1 : 0;
		}
		List<Map<String, Object>> list = new ArrayList<>();
		Map<String, Object> mine = null;
		List<Long> ids = new ArrayList<>(byUser.keySet());
		ids.sort(Comparator.comparing((Long id) -> -byUser.get(id)[0]).thenComparing(id -> id));
		for (Long id : ids) {
			int[] r = byUser.get(id);
			User u = user(id);
			Map<String, Object> row = new LinkedHashMap<>();
			row.put("rank", list.size() + 1);
			row.put("userId", id);
			row.put("nickname", u.nickname);
			row.put("avatar", u.avatar);
			row.put("score", r[0]);
			row.put("totalAnswered", r[1]);
			row.put("totalBest", r[2]);
			row.put("percent", (100 * r[2] / r[1]) + "%");
			list.add(row);
			if (me != null && me.id == id) {
				mine = row;
			}
		}
		Map<String, Object> reply = new LinkedHashMap<>();
		reply.put("list", list);
		reply.put("userRank", mine);
		return reply;
	}

	private boolean samePeriod(long millis, int period) {
		Calendar now = Calendar.getInstance();
		Calendar then = Calendar.getInstance();
		then.setTimeInMillis(millis);
		return now.get(Calendar.YEAR) == then.get(Calendar.YEAR)
				&& now.get(Calendar.MONTH) == then.get(Calendar.MONTH)
				&& (period == Calendar.MONTH
						|| now.get(Calendar.DAY_OF_MONTH) == then.get(Calendar.DAY_OF_MONTH));
	}

	// ---- replies

	private Map<String, Object> userJson(User u) {
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("id", u.id);
		m.put("nickname", u.nickname);
		m.put("userName", u.phone);
		m.put("mobilePhone", u.phone);
		m.put("avatar", u.avatar);
		m.put("createTime", format(u.ago));
		return m;
	}

	private Map<String, Object> questionJson(Question q) {
		if (q == null) {
			return null;
		}
		List<Answer> answers = answersOf(q);
		int agrees = 0;
		for (Answer a : answers) {
			agrees += a.agrees;
		}
		Category c = category(q.categoryId);
		Map<String, Object> category = new LinkedHashMap<>();
		category.put("id", c.id);
		category.put("name", c.name);
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("id", q.id);
		m.put("title", q.title);
		m.put("rewardScore", q.reward);
		m.put("status", Map.of("description", q.best != 0 ? "已解决" : "待解决"));
		m.put("askBy", userJson(user(q.askBy)));
		m.put("askTime", format(q.ago));
		m.put("answerCount", answers.size());
		m.put("commentCount", answers.size());
		m.put("agreeCount", agrees);
		m.put("category", category);
		return m;
	}

	private Map<String, Object> answerJson(Answer a) {
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("id", a.id);
		m.put("content", a.content);
		m.put("excerpt", a.content.length() > 50 ? a.content.substring(0, 50) + "..." : a.content);
		m.put("agreeCount", a.agrees);
		m.put("commentCount", commentsWhere(c -> c.answerId == a.id).size());
		m.put("answerTime", format(a.ago));
		m.put("answerBy", userJson(user(a.userId)));
		m.put("question", questionJson(question(a.questionId)));
		return m;
	}

	private Map<String, Object> commentJson(Comment c) {
		Answer a = answer(c.answerId);
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("id", c.id);
		m.put("message", c.message);
		m.put("commentTime", format(c.ago));
		m.put("commentBy", userJson(user(c.userId)));
		m.put("answer", Map.of("id", a.id, "excerpt", a.content));
		return m;
	}

	/** A 1-based page of items; size defaults to 10. */
	private <T> Map<String, Object> page(List<T> items, Map<String, String> p,
			java.util.function.Function<T, Object> json) {
		int page = Math.max(1, (int) number(p, "page", 1));
		int size = Math.max(1, (int) number(p, "size", 10));
		int from = Math.min(items.size(), (page - 1) * size);
		int to = Math.min(items.size(), from + size);
		List<Object> content = new ArrayList<>();
		for (T item : items.subList(from, to)) {
			content.add(json.apply(item));
		}
		int pages = (items.size() + size - 1) / size;
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("content", content);
		m.put("last", page >= pages);
		m.put("first", page == 1);
		m.put("totalElements", items.size());
		m.put("totalPages", pages);
		m.put("number", page - 1);
		m.put("size", size);
		m.put("numberOfElements", content.size());
		return m;
	}

	// ---- look-ups

	private <T> List<T> newest(List<T> items, java.util.function.ToLongFunction<T> ago) {
		List<T> sorted = new ArrayList<>(items);
		sorted.sort(Comparator.comparingLong(ago));
		return sorted;
	}

	private List<Answer> answersOf(Question q) {
		return answersWhere(a -> a.questionId == q.id);
	}

	private List<Answer> answersWhere(java.util.function.Predicate<Answer> test) {
		List<Answer> found = new ArrayList<>();
		for (Answer a : newest(data.answers, a -> a.ago)) {
			if (test.test(a)) {
				found.add(a);
			}
		}
		return found;
	}

	private List<Comment> commentsWhere(java.util.function.Predicate<Comment> test) {
		List<Comment> found = new ArrayList<>();
		for (Comment c : newest(data.comments, c -> c.ago)) {
			if (test.test(c)) {
				found.add(c);
			}
		}
		return found;
	}

	private User user(long id) {
		return find(data.users, u -> u.id == id);
	}

	private Category category(long id) {
		return find(data.categories, c -> c.id == id);
	}

	private Question question(long id) {
		return find(data.questions, q -> q.id == id);
	}

	private Answer answer(long id) {
		return find(data.answers, a -> a.id == id);
	}

	private static <T> T find(List<T> items, java.util.function.Predicate<T> test) {
		for (T item : items) {
			if (test.test(item)) {
				return item;
			}
		}
		return null;
	}

	private static <T> long nextId(List<T> items, java.util.function.ToLongFunction<T> id) {
		long max = 0;
		for (T item : items) {
			max = Math.max(max, id.applyAsLong(item));
		}
		return max + 1;
	}

	// ---- times ("yyyy-MM-dd HH:mm:ss"); a new item's ago is negative, after the start

	private long minutesSinceStart() {
		return -(System.currentTimeMillis() - started) / 60000;
	}

	private long time(long ago) {
		return started - ago * 60000;
	}

	private String format(long ago) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(time(ago));
	}

	// ---- parameters

	private static Map<String, String> params(HttpExchange ex) throws IOException {
		Map<String, String> p = new HashMap<>();
		parse(ex.getRequestURI().getRawQuery(), p);
		parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), p);
		return p;
	}

	private static void parse(String query, Map<String, String> p) {
		if (query == null || query.isEmpty()) {
			return;
		}
		for (String pair : query.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				p.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
	}

	private static String text(Map<String, String> p, String name) throws HttpError {
		String value = p.get(name);
		if (value == null || value.trim().isEmpty()) {
			throw new HttpError(400, "请填写" + name);
		}
		return value;
	}

	private static long number(Map<String, String> p, String name) {
		return number(p, name, 0);
	}

	private static long number(Map<String, String> p, String name, long otherwise) {
		try {
			return Long.parseLong(p.get(name));
		} catch (NumberFormatException e) {
			return otherwise;
		}
	}
}
