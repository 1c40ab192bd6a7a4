// Stand-in for the car-data web API that the plug-in's servants call (brands, series, specs,
// parameter tables, first-page cards, channels, recommendations, seven-step and share data,
// parameter feedback). It routes on the URL path and computes each answer from cardata.json.
package com.calbedor.stub.server;

import com.calbedor.plugin.carscontrast.constant.SchemaConstant;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

import static java.nio.charset.StandardCharsets.UTF_8;

public class CarDataServer {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    /** The host app's URI scheme; the data file writes it as app:// */
    private static final String APP = SchemaConstant.URI_INVOKE_CONTRASTDETAIL.substring(0, SchemaConstant.URI_INVOKE_CONTRASTDETAIL.indexOf("://"));

    private final HttpServer http;
    private final JsonObject data;
    private final Map<String, JsonObject> brands, series, specs;
    private final List<Map<String, String>> feedback = new CopyOnWriteArrayList<>();

    private CarDataServer(int port, JsonObject data) throws IOException {
        this.data = data;
        brands = index("brands");
        series = index("series");
        specs = index("specs");
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public static CarDataServer start(int port) throws IOException {
        String file = System.getProperty("carscontrast.data", "stubs/server/cardata.json");
        return new CarDataServer(port, JsonParser.parseString(Files.readString(Paths.get(file))).getAsJsonObject());
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** Parameter corrections received so far, one map of request parameters each. */
    public List<Map<String, String>> feedback() {
        return feedback;
    }

    public static void main(String[] args) throws IOException {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 0).baseUrl());
    }

    private void handle(HttpExchange ex) throws IOException {
        Map<String, String> q = new HashMap<>();
        form(ex.getRequestURI().getRawQuery(), q);
        form(new String(ex.getRequestBody().readAllBytes(), UTF_8), q);
        JsonElement r = route(ex.getRequestURI().getPath(), q);
        byte[] body = (r == null ? "{\"returncode\":404,\"message\":\"no such path\"}"
                : GSON.toJson(r).replace("\"app://", "\"" + APP + "://")).getBytes(UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(r == null ? 404 : 200, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }

    private JsonElement route(String p, Map<String, String> q) {
        String sid = q.get("seriesid");
        if (p.endsWith("/ashx/brand")) return ok(brandList());
        if (p.endsWith("/ashx/spec")) {
            int t = Integer.decode(q.getOrDefault("t", "0x000c"));
            return ok(o("list", specGroups(q.get("ss"), (t & 0x0c) != 0, (t & 0x10) != 0)));
        }
        if (p.endsWith("/cars/seriesprice.ashx")) return ok(seriesList(q.get("brandid")));
        if (p.endsWith("/dealer/SpecsList.ashx")) {
            int t = Integer.decode(q.getOrDefault("type", "0x001f"));
            return ok(o("list", specGroups(sid, (t & 0x0c) != 0, false), "otherlist", specGroups(sid, false, (t & 0x10) != 0)));
        }
        if (p.endsWith("/config/newspeccompare") || p.endsWith("/config/arspecconfig"))
            return ok(compare(has(q, "specids") ? specList(q.get("specids")) : seriesSpecs(sid), p.endsWith("/config/arspecconfig")));
        if (p.endsWith("/cars/speccomparefirstpage.ashx")) return ok(firstPage(specList(q.get("specids")), q.get("provinceid")));
        if (p.endsWith("/cars/getcomprerecomendserieschannel")) return ok(o("channel", tpl(data.get("homechannels"), vars(q))));
        // An unknown series gets no result, which the servant reads as "no data".
        if (p.endsWith("/cfg/getconfigchannel")) return has(q, "seriesid") && !series.containsKey(sid) ? ok(null) : ok(configChannels(q));
        if (p.endsWith("/cars/getuserrecommendinfo")) return ok(recommend(series.get(sid)));
        if (p.endsWith("/cars/getspecinfobyids")) return ok(seven(specList(q.get("specids")), q));
        if (p.endsWith("/cars/speccompareshare")) return ok(share(specList(q.get("specids")), q));
        if (p.endsWith("/useraskpage1.aspx")) {
            feedback.add(q);
            return ok(o());
        }
        return null;
    }

    // ---- answers ----

    private JsonObject brandList() {
        Map<String, JsonArray> groups = new TreeMap<>();
        for (JsonObject b : brands.values())
            groups.computeIfAbsent(s(b, "letter"), k -> new JsonArray()).add(o("id", b.get("id"), "name", b.get("name"), "imgurl", img("brand", b)));
        JsonArray list = new JsonArray();
        groups.forEach((letter, l) -> list.add(o("letter", letter, "list", l)));
        return o("timestamp", data.get("timestamp"), "brandlist", list);
    }

    /** A brand's series grouped by maker, on sale (fctlist) and not (otherlist); an unknown brand gives an empty result. */
    private JsonObject seriesList(String brandId) {
        if (!brands.containsKey(brandId)) return o();
        Map<String, JsonArray> on = new LinkedHashMap<>(), off = new LinkedHashMap<>();
        for (JsonObject se : series.values()) {
            if (!s(se, "brandid").equals(brandId)) continue;
            JsonObject item = o("id", se.get("id"), "name", se.get("name"), "imgurl", img("series", se), "levelname", se.get("level"), "price", priceRange(se));
            (onSale(se) ? on : off).computeIfAbsent(s(se, "fct"), k -> new JsonArray()).add(item);
        }
        return o("fctlist", named(on, "serieslist", null), "otherlist", named(off, "serieslist", null));
    }

    /** A series' specs grouped by engine (on sale) or by model year (off sale). */
    private JsonArray specGroups(String seriesId, boolean on, boolean off) {
        Map<String, JsonArray> groups = new LinkedHashMap<>();
        for (JsonObject sp : seriesSpecsAll(seriesId)) {
            boolean sale = sp.get("onsale").getAsBoolean();
            if (sale ? !on : !off) continue;
            String desc = (val(sp, "engine", "") + " " + val(sp, "gearbox", "")).trim();
            groups.computeIfAbsent(sale ? val(sp, "group", "") : year(sp), k -> new JsonArray()).add(o("id", sp.get("id"), "name", sp.get("name"),
                    "price", sp.get("price"), "description", desc, "structure", val(sp, "body", ""),
                    "pricetips", waitSell(sp) ? "预售价" : "厂商指导价", "paramisshow", published(sp) ? 1 : 0, "iswaitsell", waitSell(sp) ? 1 : 0));
        }
        return named(groups, "speclist", on ? null : "停售");
    }

    /** Parameter table: one column per spec, every row holding one cell per spec in spec order. */
    private JsonObject compare(List<JsonObject> sp, boolean ar) {
        JsonArray items = new JsonArray();
        for (JsonObject s : sp) {
            JsonArray cond = new JsonArray();
            for (JsonElement c : data.getAsJsonArray("conditions")) cond.add(val(s, s(c.getAsJsonObject(), "k"), "-"));
            JsonObject ask = tpl(data.get("askprice"), vars(s)).getAsJsonObject();
            ask.addProperty("canaskprice", canAsk(s) ? 1 : 0);
            ask.addProperty("type", 1);
            ask.addProperty("copa", "");
            items.add(o("seriesid", s.get("seriesid"), "specid", s.get("id"), "specname", s.get("name"), "seriesname", ser(s).get("name"),
                    "minprice", s(s, "minprice"), "presell", s.has("presell") ? s.get("presell") : 0, "condition", cond, "askpriceinfo", ask));
        }
        JsonArray conditions = new JsonArray();
        JsonArray cs = data.getAsJsonArray("conditions");
        for (int i = 0; i < cs.size(); i++) {
            JsonObject c = cs.get(i).getAsJsonObject();
            Set<String> values = new LinkedHashSet<>();
            for (JsonObject s : sp) values.add(val(s, s(c, "k"), "-"));
            JsonArray list = new JsonArray();
            for (String v : values) list.add(o("id", v, "name", v));
            conditions.add(o("typeid", c.get("typeid"), "index", i, "isselectmore", c.get("isselectmore"), "name", c.get("name"), "typevalue", c.get("typevalue"), "list", list));
        }
        return o("specinfo", o("specitems", items), "paramitems", table("paramitems", sp, ar), "configitems", table("configitems", sp, ar),
                "selectconfig", table("selectconfig", sp, ar), "conditionlist", conditions);
    }

    /** The AR page reads no sublist: there a list value is one text, each item's value and name on a line of its own. */
    private JsonArray table(String node, List<JsonObject> sp, boolean ar) {
        JsonArray groups = new JsonArray();
        for (JsonElement g : data.getAsJsonArray(node)) {
            JsonArray rows = new JsonArray();
            for (JsonElement r : g.getAsJsonObject().getAsJsonArray("items")) {
                JsonObject row = r.getAsJsonObject();
                JsonArray cells = new JsonArray();
                for (JsonObject s : sp) {
                    JsonElement v = cell(s, row);
                    JsonObject c = v.isJsonObject() ? v.getAsJsonObject().deepCopy() : !v.isJsonArray() ? o("value", v) : ar ? o("value", lines(v)) : o("sublist", v);
                    c.add("id", s.get("id"));
                    if (node.equals("selectconfig") && !c.has("tip")) c.addProperty("tip", "");
                    cells.add(c);
                }
                rows.add(o("name", row.get("name"), "id", row.has("id") ? row.get("id") : "-1", "modelexcessids", cells));
            }
            groups.add(o("itemtype", g.getAsJsonObject().get("itemtype"), "items", rows));
        }
        return groups;
    }

    /** First-page cards, one item per known spec id in request order. */
    private JsonArray firstPage(List<JsonObject> sp, String provinceId) {
        JsonArray out = new JsonArray();
        for (JsonObject s : sp) {
            JsonObject se = ser(s);
            Map<String, String> m = vars(s);
            double price = num(s(s, s.has("minprice") ? "minprice" : "price"));
            String hedge = s(se, "hedge");
            int dealers = se.get("dealers").getAsInt();
            JsonObject ask = tpl(data.get("askprice"), m).getAsJsonObject();
            JsonObject ssc = tpl(data.get("ssc"), m).getAsJsonObject();
            ssc.addProperty("price", hedge.contains("-") ? "--" : wan(price * num(hedge) / 100));
            ssc.addProperty("hedge", hedge);
            JsonArray news = new JsonArray();
            for (JsonElement a : data.getAsJsonArray("articles")) {
                JsonObject n = a.getAsJsonObject();
                if (s(n, "seriesid").equals(s(se, "id")))
                    news.add(o("newsid", n.get("newsid"), "title", n.get("title"), "image", data.get("img").getAsString() + "/news/" + s(n, "newsid") + ".jpg",
                            "replycount", n.get("replycount"), "publishtime", n.get("publishtime")));
            }
            JsonArray recom = new JsonArray();
            for (JsonElement id : se.getAsJsonArray("recommend")) {
                JsonObject r = series.get(id.getAsString());
                recom.add(o("seriesid", r.get("id"), "seriesname", r.get("name"), "koubeiscore", r.get("score"), "pricerange", priceRange(r), "imgurl", img("series", r)));
            }
            List<JsonObject> provinces = new ArrayList<>();
            JsonArray pv = data.getAsJsonArray("provinces");
            for (int i = 0; i < pv.size(); i++) {
                JsonObject p = pv.get(i).getAsJsonObject();
                provinces.add(s(p, "id").equals(provinceId) ? 0 : provinces.size(), o("provinceid", p.get("id"), "provincename", p.get("name"),
                        "provinceattention", se.getAsJsonArray("attention").get(i)));
            }
            out.add(o("specid", s.get("id"),
                    "specinfo", o("specname", s.get("name"), "seriesid", se.get("id"), "serisename", se.get("name"), "carsimage", img("series", se),
                            "brandid", se.get("brandid"), "brandname", brands.get(s(se, "brandid")).get("name")),
                    "dealerinfo", o("allprice", wan(price * 1.1), "price", s.get("price"), "minprice", s(s, "minprice"), "type", 1,
                            "btntitle", ask.get("askpricetitle"), "btnurl", ask.get("askpriceurl"), "canaskprice", canAsk(s) ? 1 : 0,
                            "dealersubinfo", dealers > 0 ? "本地" + dealers + "家经销商报价" : "暂无经销商报价", "copa", ""),
                    "koubeiinfo", o("sorce", se.get("score"), "tags", se.get("tags")),
                    "sscinfo", ssc,
                    "moretabinfo", data.get("moretabs"),
                    "paramitems", firstPageParams(s),
                    "dimensioninfo", tpl(data.get("dimension"), m),
                    "newsinfo", news, "recomseries", recom, "provinceattentioninfo", provinces));
        }
        return out;
    }

    /** Same groups and rows for every spec; the "nospecconfig" group lists each config row as fitted as standard ("1") or not ("0"). */
    private JsonArray firstPageParams(JsonObject s) {
        JsonArray groups = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("firstpage")) {
            JsonObject g = e.getAsJsonObject();
            JsonArray items = new JsonArray();
            if (g.has("items")) {
                for (JsonElement r : g.getAsJsonArray("items")) {
                    JsonArray row = r.getAsJsonArray();
                    items.add(o("name", row.get(0), "value", val(s, row.get(1).getAsString(), "-"), "isint", row.get(2)));
                }
            } else {
                for (JsonElement cg : data.getAsJsonArray("configitems"))
                    for (JsonElement r : cg.getAsJsonObject().getAsJsonArray("items")) {
                        JsonElement c = cell(s, r.getAsJsonObject());
                        boolean fitted = c.toString().contains("●") || c.isJsonPrimitive() && !c.getAsString().equals("-");
                        items.add(o("name", r.getAsJsonObject().get("name"), "value", fitted ? "1" : "0", "isint", "1"));
                    }
            }
            groups.add(o("itemtype", g.get("itemtype"), "itemkey", g.get("itemkey"), "items", items));
        }
        return groups;
    }

    private JsonObject configChannels(Map<String, String> q) {
        JsonObject c = tpl(data.get("configchannels"), vars(q)).getAsJsonObject();
        JsonArray seriesChannels = new JsonArray();
        for (JsonElement e : c.getAsJsonArray("series"))
            if ("1".equals(q.get("serieshassummaryconfig")) || e.getAsJsonObject().get("type").getAsInt() != 4) seriesChannels.add(e);
        return o("seriesconfigchannel", seriesChannels, "specconfigchannel", c.get("spec"));
    }

    /** Pairs and series to recommend; with a known series its own pairs and its recommended series come first. */
    private JsonObject recommend(JsonObject cur) {
        JsonObject rec = data.getAsJsonObject("recommend");
        JsonArray pairs = new JsonArray(), all = new JsonArray();
        for (JsonElement e : rec.getAsJsonArray("pairs")) {
            JsonObject p = e.getAsJsonObject();
            JsonArray list = new JsonArray();
            List<String> ids = new ArrayList<>();
            for (JsonElement id : p.getAsJsonArray("series")) {
                JsonObject se = series.get(id.getAsString());
                list.add(seriesBean(se, rec));
                ids.add(s(hotSpec(se), "id"));
            }
            JsonObject pair = o("title", p.get("title"), "btnlinkurl", tpl(rec.get("pairlink"), Map.of("specids", String.join(",", ids))), "serieslist", list);
            all.add(pair);
            if (cur != null && p.getAsJsonArray("series").contains(cur.get("id"))) pairs.add(pair);
        }
        JsonArray hot = new JsonArray(), recommended = new JsonArray();
        for (JsonElement id : rec.getAsJsonArray("hot")) hot.add(seriesBean(series.get(id.getAsString()), rec));
        if (cur != null) for (JsonElement id : cur.getAsJsonArray("recommend")) recommended.add(seriesBean(series.get(id.getAsString()), rec));
        return o("pkinfo", o("title", rec.get("pktitle"), "list", pairs.size() > 0 ? pairs : all),
                "recommendinfo", o("title", cur == null ? rec.get("hottitle") : tpl(rec.get("title"), Map.of("seriesname", s(cur, "name"))),
                        "serieslist", cur == null ? hot : recommended),
                "noseriesrecommendinfo", hot);
    }

    private JsonObject seriesBean(JsonObject se, JsonObject rec) {
        JsonObject hot = hotSpec(se);
        return o("seriesid", se.get("id"), "seriesname", se.get("name"), "image", img("series", se), "priceinfo", priceRange(se), "tip", se.get("tip"),
                "btntitle", rec.get("btntitle"), "btnlinkurl", tpl(rec.get("serieslink"), vars(hot)),
                "specid", s(hot, "id"), "specname", hot.get("name"), "specprice", hot.get("price"));
    }

    private JsonObject seven(List<JsonObject> sp, Map<String, String> q) {
        JsonArray list = new JsonArray();
        for (JsonObject s : sp)
            list.add(o("specid", s.get("id"), "seriesid", s.get("seriesid"), "seriesname", ser(s).get("name"), "specname", s.get("name"),
                    "pricename", s.has("minprice") ? s.get("minprice") : "暂无报价", "price", s.get("price"), "image", img("series", ser(s))));
        JsonObject ask = tpl(data.get("bottomaskprice"), vars(q)).getAsJsonObject();
        ask.addProperty("speccount", sp.size());
        return o("speclist", list, "newchannellist", sp.isEmpty() ? new JsonArray() : tpl(data.get("sevenchannels"), vars(q)), "bottomaskpriceinfo", ask);
    }

    private JsonObject share(List<JsonObject> sp, Map<String, String> q) {
        JsonArray list = new JsonArray();
        List<String> names = new ArrayList<>();
        for (JsonObject s : sp) {
            JsonObject se = ser(s), d = se.getAsJsonObject("detail");
            names.add(s(se, "name"));
            String hedge = s(se, "hedge");
            list.add(o("specid", s.get("id"), "specname", s.get("name"), "seriesid", se.get("id"), "seriesname", se.get("name"), "price", s.get("price"),
                    "image", img("series", se), "pnglogo", data.get("img").getAsString() + "/series/" + s(se, "id") + "_logo.png",
                    "detailinfo", o("introduction", o("introduction", d.get("introduction"), "goodinfo", d.get("goodinfo"), "badinfo", d.get("badinfo")),
                            "hageinfo", o("hagepren", hedge.contains("-") ? "暂无" : hedge + "%"),
                            "usersatisfiedinfo", o("satisfied", counts("最满意", d.getAsJsonArray("satisfied")), "unsatisfied", counts("最不满意", d.getAsJsonArray("unsatisfied"))))));
        }
        Map<String, String> m = vars(q);
        m.put("names", String.join(" VS ", names));
        JsonObject info = tpl(data.get("share"), m).getAsJsonObject();
        info.add("speclist", list);
        return o("shareinfo", info);
    }

    // ---- data helpers ----

    private Map<String, JsonObject> index(String key) {
        Map<String, JsonObject> m = new LinkedHashMap<>();
        for (JsonElement e : data.getAsJsonArray(key)) m.put(s(e.getAsJsonObject(), "id"), e.getAsJsonObject());
        return m;
    }

    private JsonObject ser(JsonObject spec) {
        return series.get(s(spec, "seriesid"));
    }

    /** Known specs of a comma list, in its order. */
    private List<JsonObject> specList(String ids) {
        List<JsonObject> l = new ArrayList<>();
        if (ids != null) for (String id : ids.split(",")) if (specs.containsKey(id.trim())) l.add(specs.get(id.trim()));
        return l;
    }

    private List<JsonObject> seriesSpecsAll(String seriesId) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject s : specs.values()) if (s(s, "seriesid").equals(seriesId)) l.add(s);
        return l;
    }

    /** The specs of a series whose parameters are published. */
    private List<JsonObject> seriesSpecs(String seriesId) {
        List<JsonObject> l = seriesSpecsAll(seriesId);
        l.removeIf(s -> !published(s));
        return l;
    }

    private JsonObject hotSpec(JsonObject se) {
        for (JsonObject s : seriesSpecs(s(se, "id"))) if (s.get("onsale").getAsBoolean()) return s;
        return seriesSpecsAll(s(se, "id")).get(0);
    }

    private boolean onSale(JsonObject se) {
        for (JsonObject s : seriesSpecsAll(s(se, "id"))) if (s.get("onsale").getAsBoolean()) return true;
        return false;
    }

    private String priceRange(JsonObject se) {
        boolean sale = onSale(se);
        double min = Double.MAX_VALUE, max = 0;
        for (JsonObject s : seriesSpecsAll(s(se, "id"))) {
            if (sale && !s.get("onsale").getAsBoolean()) continue;
            min = Math.min(min, num(s(s, "price")));
            max = Math.max(max, num(s(s, "price")));
        }
        return min == max ? wan(min) : String.format("%.2f-%.2f万", min, max);
    }

    private static String lines(JsonElement items) {
        List<String> l = new ArrayList<>();
        for (JsonElement e : items.getAsJsonArray()) l.add(s(e.getAsJsonObject(), "value") + s(e.getAsJsonObject(), "name"));
        return String.join("\n", l);
    }

    /** A row's value for a spec: the spec's own, else none when its parameters are unpublished, else its series', else the row default. */
    private JsonElement cell(JsonObject s, JsonObject row) {
        String k = s(row, "k");
        JsonElement v = s.has(k) ? s.get(k) : !published(s) ? new JsonPrimitive("-") : ser(s).has(k) ? ser(s).get(k) : row.get("v");
        return v == null ? new JsonPrimitive("-") : v;
    }

    /** Like cell, for plain text values. */
    private String val(JsonObject s, String k, String def) {
        return s.has(k) ? s(s, k) : published(s) && ser(s).has(k) ? s(ser(s), k) : def;
    }

    private static boolean published(JsonObject s) {
        return !s.has("paramisshow") || s.get("paramisshow").getAsInt() != 0;
    }

    private static boolean waitSell(JsonObject s) {
        return s.has("iswaitsell") && s.get("iswaitsell").getAsInt() == 1;
    }

    private static boolean canAsk(JsonObject s) {
        return s.get("onsale").getAsBoolean() && !waitSell(s);
    }

    private static String year(JsonObject s) {
        return s(s, "name").split(" ")[0];
    }

    private String img(String kind, JsonObject o) {
        return data.get("img").getAsString() + "/" + kind + "/" + s(o, "id") + ".png";
    }

    private static JsonObject counts(String name, JsonArray pairs) {
        JsonArray list = new JsonArray();
        for (JsonElement p : pairs) list.add(o("name", p.getAsJsonArray().get(0), "count", p.getAsJsonArray().get(1)));
        return o("name", name, "list", list);
    }

    private static JsonArray named(Map<String, JsonArray> groups, String listKey, String type) {
        JsonArray a = new JsonArray();
        groups.forEach((name, list) -> a.add(o("name", name, "type", type, listKey, list)));
        return a;
    }

    // ---- JSON and request helpers ----

    private static JsonObject ok(JsonElement result) {
        return o("returncode", 0, "message", "", "result", result);
    }

    private static boolean has(Map<String, String> q, String k) {
        String v = q.get(k);
        return v != null && !v.isEmpty() && !v.equals("null");
    }

    /** Template values: request parameters or a spec's ids, "null" read as empty. */
    private static Map<String, String> vars(Map<String, String> q) {
        Map<String, String> m = new HashMap<>(q);
        m.replaceAll((k, v) -> "null".equals(v) ? "" : v);
        return m;
    }

    private static Map<String, String> vars(JsonObject spec) {
        return new HashMap<>(Map.of("specid", s(spec, "id"), "seriesid", s(spec, "seriesid")));
    }

    /** Copy of e with each {name} in its strings replaced from m. */
    private static JsonElement tpl(JsonElement e, Map<String, String> m) {
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) a.add(tpl(x, m));
            return a;
        }
        if (e.isJsonObject()) {
            JsonObject o = new JsonObject();
            for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet()) o.add(x.getKey(), tpl(x.getValue(), m));
            return o;
        }
        if (!e.isJsonPrimitive() || !e.getAsJsonPrimitive().isString()) return e;
        String s = e.getAsString();
        for (Map.Entry<String, String> x : m.entrySet()) s = s.replace("{" + x.getKey() + "}", x.getValue());
        return new JsonPrimitive(s);
    }

    private static String s(JsonObject o, String k) {
        return o.has(k) ? o.get(k).getAsString() : "";
    }

    private static double num(String s) {
        return Double.parseDouble(s.replaceAll("[^0-9.]", ""));
    }

    private static String wan(double d) {
        return String.format("%.2f万", d);
    }

    /** Object from key/value pairs; null values are left out. */
    private static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], j(kv[i + 1]));
        return o;
    }

    private static JsonElement j(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Collection) {
            JsonArray a = new JsonArray();
            for (Object x : (Collection<?>) v) a.add(j(x));
            return a;
        }
        return new JsonPrimitive(v.toString());
    }

    private static void form(String s, Map<String, String> m) {
        if (s == null) return;
        for (String p : s.split("&")) {
            int i = p.indexOf('=');
            if (!p.isEmpty()) m.put(URLDecoder.decode(i < 0 ? p : p.substring(0, i), UTF_8), i < 0 ? "" : URLDecoder.decode(p.substring(i + 1), UTF_8));
        }
    }
}
