/*
 * Part of the stand-in for the app's own servers (see LangyaServer): generation B's team
 * activities (FindService's "activity" endpoints under /b/api/). The teams kept here are listed
 * (newest first, paged) and shown in detail, with the viewer's own sign-up; a signed-in user signs
 * up (kept as a pending member, status 0, until the team's administrator approves it: status 1),
 * cancels a sign-up, and the member list follows. The administrator silences or frees a member
 * (user_status 1 silenced). The administrator and approved members chat: a message sent is kept
 * under its team and pushed over the message socket (WebSocketHub) to each of them, the sender
 * included, as {code:"success", event:"group_message", data:{origin:{activity,user,name}, type,
 * send_at, message}}. A team's status code follows its dates: 1 signing up until report_end_at,
 * 2 closed until start_at, 3 going on until end_at, 4 over.
 * Seeded from the "teams" key of the seed JSON:
 * {"teams":[{"admin":"13800000001","title":"..","people_num":10,"start_at":"2030-05-01 08:00:00",
 *   "end_at":"..","report_end_at":"..","address":"..","tags":[".."],"cover":"team/1.png",
 *   "members":[{"phone":"13800000003","status":1}]}]}
 */
package com.quataro.langya.server;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class ApiBTeam {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    /** A 1x1 PNG kept for a seeded cover key that has no file yet. */
    private static final byte[] PIXEL = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==");

    static final class Team {
        int id;
        int adminId;
        String title;
        String cover;
        String lng;
        String lat;
        String address;
        String startAt;
        String endAt;
        String reportStartAt;
        String reportEndAt;
        String phone;
        String description;
        String main;
        String vice;
        int peopleNum;
        final List<String> tags = new ArrayList<>();
        String createdAt = now();
        /** Sign-ups, oldest first. */
        final List<Member> members = new ArrayList<>();
        /** The group chat, oldest first. */
        final List<Message> messages = new ArrayList<>();
    }

    static final class Member {
        int id;
        int userId;
        int activityId;
        /** 0 waiting for the administrator, 1 approved. */
        int status;
        /** 1 silenced by the administrator. */
        int userStatus;
        String createdAt = now();
        String joinAt;
    }

    static final class Message {
        int userId;
        String type;
        String message;
        String sendAt = now();
    }

    private final LangyaServer server;
    private final Store store;
    private final WebSocketHub hub;
    private final Map<Integer, Team> teams = new LinkedHashMap<>();
    private int nextId = 1;
    private int nextMemberId = 1;

    ApiBTeam(LangyaServer server, WebSocketHub hub) {
        this.server = server;
        this.store = server.store;
        this.hub = hub;
    }

    ApiBTeam register() {
        server.b("GET", "activity", r -> {
            int viewer = viewer(r);
            synchronized (store) {
                List<Team> all = new ArrayList<>(teams.values());
                Collections.reverse(all);
                int size = Math.max(1, r.intParam("size", 10));
                int page = Math.max(1, r.intParam("page", 1));
                List<Object> data = new ArrayList<>();
                for (int i = (page - 1) * size; i < all.size() && i < page * size; i++) {
                    data.add(json(r, all.get(i), viewer));
                }
                return Json.obj("current_page", page, "from", (page - 1) * size + 1,
                        "last_page", Math.max(1, (all.size() + size - 1) / size), "per_page", size,
                        "to", (page - 1) * size + data.size(), "total", all.size(), "data", data);
            }
        });
        server.b("GET", "activity/(\\d+)", r -> {
            int viewer = viewer(r);
            synchronized (store) {
                Team team = team(r.group(1));
                Map<String, Object> out = json(r, team, viewer);
                Member mine = member(team, viewer);
                out.put("auth_member", mine == null ? null : json(mine));
                Store.User admin = store.user(team.adminId);
                out.put("administrator", admin == null ? null : user(r, admin));
                return out;
            }
        });
        server.b("PUT", "activity/report/(\\d+)", r -> {
            Store.User me = store.authorize(r.authorization);
            synchronized (store) {
                Team team = team(r.group(1));
                if (member(team, me.id) != null) {
                    throw new Store.Refusal(40001, "您已报名该活动");
                }
                if (statusCode(team) != 1) {
                    throw new Store.Refusal(40001, "活动报名已截止");
                }
                if (team.members.size() >= team.peopleNum) {
                    throw new Store.Refusal(40001, "报名人数已满");
                }
                join(team, me.id, 0);
                return null;
            }
        });
        server.b("DELETE", "activity/member/(\\d+)", r -> {
            Store.User me = store.authorize(r.authorization);
            synchronized (store) {
                int id = Integer.parseInt(r.group(1));
                for (Team team : teams.values()) {
                    for (Member m : team.members) {
                        if (m.id == id && (m.userId == me.id || team.adminId == me.id)) {
                            team.members.remove(m);
                            return null;
                        }
                    }
                }
                throw new Store.Refusal(40004, "报名记录不存在");
            }
        });
        server.b("GET", "activity/member/(\\d+)", r -> {
            synchronized (store) {
                Team team = team(r.group(1));
                List<Object> out = new ArrayList<>();
                for (Member m : team.members) {
                    Store.User u = store.user(m.userId);
                    if (u != null) {
                        Map<String, Object> row = user(r, u);
                        row.put("activity", json(m));
                        out.add(row);
                    }
                }
                return out;
            }
        });
        server.b("PUT", "activity/member/forbidden/(\\d+)", r -> {
            Store.User me = store.authorize(r.authorization);
            synchronized (store) {
                Team team = team(r.group(1));
                if (team.adminId != me.id) {
                    throw new Store.Refusal(40003, "只有管理员可以禁言");
                }
                Member m = member(team, r.intParam("user_id", 0));
                if (m == null) {
                    throw new Store.Refusal(40004, "该成员不在活动中");
                }
                m.userStatus = m.userStatus == 1 ? 0 : 1;
                return null;
            }
        });
        server.b("POST", "activity/send/(\\d+)", r -> {
            Store.User me = store.authorize(r.authorization);
            String text = r.param("message", "").trim();
            synchronized (store) {
                Team team = team(r.group(1));
                Member m = member(team, me.id);
                if (team.adminId != me.id && (m == null || m.status != 1)) {
                    throw new Store.Refusal(40003, "报名审核通过后才能参与群聊");
                }
                if (m != null && m.userStatus == 1) {
                    throw new Store.Refusal(40003, "您已被管理员禁言");
                }
                if (text.isEmpty()) {
                    throw new Store.Refusal(40001, "消息内容不能为空");
                }
                Message message = new Message();
                message.userId = me.id;
                message.type = r.param("type", "text");
                message.message = text;
                team.messages.add(message);
                String push = Json.write(Json.obj("code", "success", "event", "group_message", "message", "",
                        "read", 0, "time", Store.now(), "data", json(r, team, message)));
                for (int userId : chatters(team)) {
                    hub.push(userId, push);
                }
                return null;
            }
        });
        return this;
    }

    /** The administrator and the approved members, who take part in the group chat. */
    private static List<Integer> chatters(Team team) {
        List<Integer> out = new ArrayList<>();
        out.add(team.adminId);
        for (Member m : team.members) {
            if (m.status == 1 && !out.contains(m.userId)) {
                out.add(m.userId);
            }
        }
        return out;
    }

    private Member join(Team team, int userId, int status) {
        Member m = new Member();
        m.id = nextMemberId++;
        m.userId = userId;
        m.activityId = team.id;
        m.status = status;
        m.joinAt = status == 1 ? now() : null;
        team.members.add(m);
        return m;
    }

    private Team team(String id) {
        Team team = id.matches("\\d{1,9}") ? teams.get(Integer.parseInt(id)) : null;
        if (team == null) {
            throw new Store.Refusal(40004, "该活动不存在或已删除");
        }
        return team;
    }

    private static Member member(Team team, int userId) {
        for (Member m : team.members) {
            if (m.userId == userId) {
                return m;
            }
        }
        return null;
    }

    /** The user of the request's login, or 0 for a request without one. */
    private int viewer(Request r) {
        if (r.authorization == null || r.authorization.trim().isEmpty()) {
            return 0;
        }
        return store.authorize(r.authorization).id;
    }

    private static String now() {
        return LocalDateTime.now().format(TIME);
    }

    /** 1 signing up, 2 sign-up closed, 3 going on, 4 over; by the team's dates against now. */
    static int statusCode(Team team) {
        String now = now();
        if (team.reportEndAt == null || now.compareTo(team.reportEndAt) < 0) {
            return 1;
        }
        if (team.startAt == null || now.compareTo(team.startAt) < 0) {
            return 2;
        }
        if (team.endAt == null || now.compareTo(team.endAt) < 0) {
            return 3;
        }
        return 4;
    }

    private static final String[] LABELS = {"", "报名中", "报名截止", "活动中", "活动结束"};

    /** A team as the list (FindTeamListDataBean.DataBean) and the detail (FindTeamDetailBean) read it. */
    private Map<String, Object> json(Request r, Team t, int viewer) {
        int code = statusCode(t);
        List<Object> members = new ArrayList<>();
        for (Member m : t.members) {
            Map<String, Object> row = json(m);
            Store.User u = store.user(m.userId);
            row.put("user", u == null ? null : user(r, u));
            members.add(row);
        }
        List<Object> resource = new ArrayList<>();
        if (t.cover != null) {
            resource.add(Json.obj("id", 1, "path", LangyaServer.fileUrl(r, t.cover), "type", 1));
        }
        return Json.obj("id", t.id, "title", t.title, "cover", LangyaServer.fileUrl(r, t.cover),
                "lng", t.lng, "lat", t.lat, "address", t.address, "start_at", t.startAt, "end_at", t.endAt,
                "report_start_at", t.reportStartAt, "report_end_at", t.reportEndAt, "phone", t.phone,
                "description", t.description, "main", t.main, "vice", t.vice, "people_num", t.peopleNum,
                "status", 1, "status_code", code, "status_label", LABELS[code], "created_at", t.createdAt,
                "updated_at", t.createdAt, "report_member_count", t.members.size(), "report_member", members,
                "resource", resource, "tags", new ArrayList<>(t.tags));
    }

    /** A sign-up (AuthMemberBean, ReportMemberBean, FindTeamMemberDataBean.ActivityBean). */
    private static Map<String, Object> json(Member m) {
        return Json.obj("id", m.id, "user_id", m.userId, "activity_id", m.activityId, "status", m.status,
                "join_at", m.joinAt, "created_at", m.createdAt, "updated_at", m.createdAt, "user_status", m.userStatus);
    }

    /** A chat message as the app keeps it (TeamIMBean). */
    private Map<String, Object> json(Request r, Team t, Message m) {
        Store.User u = store.user(m.userId);
        Map<String, Object> activity = json(r, t, 0);
        activity.remove("report_member");
        activity.remove("resource");
        return Json.obj("origin", Json.obj("activity", activity, "user", u == null ? null : user(r, u), "name", t.title),
                "type", m.type, "send_at", m.sendAt, "message", m.message);
    }

    private static Map<String, Object> user(Request r, Store.User u) {
        return Json.obj("id", u.id, "nickname", u.nickname, "sex", u.gender, "birthday", u.birthday,
                "marriage", null, "head_image_url", LangyaServer.fileUrl(r, u.avatar),
                "region_id", 0);
    }

    @SuppressWarnings("unchecked")
    void seed(String json) {
        Object list = ((Map<String, Object>) Json.parse(json)).get("teams");
        if (list == null) {
            return;
        }
        synchronized (store) {
            for (Object o : (List<Object>) list) {
                Map<String, Object> m = (Map<String, Object>) o;
                Store.User admin = store.userByPhone(String.valueOf(m.get("admin")));
                if (admin == null) {
                    throw new IllegalArgumentException("a seeded team's administrator is no seeded user: " + m.get("admin"));
                }
                Team t = new Team();
                t.id = nextId++;
                t.adminId = admin.id;
                t.title = (String) m.get("title");
                t.cover = (String) m.get("cover");
                t.lng = (String) m.get("lng");
                t.lat = (String) m.get("lat");
                t.address = (String) m.get("address");
                t.startAt = (String) m.get("start_at");
                t.endAt = (String) m.get("end_at");
                t.reportStartAt = (String) m.get("report_start_at");
                t.reportEndAt = (String) m.get("report_end_at");
                t.phone = (String) m.get("phone");
                t.description = (String) m.get("description");
                t.main = (String) m.get("main");
                t.vice = (String) m.get("vice");
                t.peopleNum = m.get("people_num") == null ? 10 : ((Number) m.get("people_num")).intValue();
                if (m.get("tags") != null) {
                    for (Object tag : (List<Object>) m.get("tags")) {
                        t.tags.add(String.valueOf(tag));
                    }
                }
                if (t.cover != null) {
                    store.files.putIfAbsent(t.cover, new Request.Upload("team.png", "image/png", PIXEL));
                }
                teams.put(t.id, t);
                if (m.get("members") != null) {
                    for (Object mo : (List<Object>) m.get("members")) {
                        Map<String, Object> mm = (Map<String, Object>) mo;
                        Store.User u = store.userByPhone(String.valueOf(mm.get("phone")));
                        if (u != null) {
                            join(t, u.id, mm.get("status") == null ? 0 : ((Number) mm.get("status")).intValue());
                        }
                    }
                }
            }
        }
    }
}
