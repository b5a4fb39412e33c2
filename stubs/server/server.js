// Stub of the app's backend (REST under /app, /auth) and of its chat server (socket.io), for tests.
// Also stands in for Google's geo web services (see google.js) and static map images, and serves
// images (/img/<name>).
// All state is in memory, loaded from the seed file at start and changed only by the requests.
// Usage: node server.js [--port N] [seed.json]   (port also from env PORT; 0 = any free port)
'use strict';
const http = require('http');
const fs = require('fs');
const path = require('path');
const crypto = require('crypto');
const { Server } = require('socket.io');
const { png, parseBody } = require('./util');
const google = require('./google');

// ---------------------------------------------------------------- command line and seed
const argv = process.argv.slice(2);
let port = process.env.PORT !== undefined ? Number(process.env.PORT) : 0;
let seedPath = path.join(__dirname, 'seed.json');
for (let i = 0; i < argv.length; i++) {
  if (argv[i] === '--port') port = Number(argv[++i]);
  else if (argv[i].startsWith('--port=')) port = Number(argv[i].slice(7));
  else seedPath = argv[i];
}
const seed = JSON.parse(fs.readFileSync(seedPath, 'utf8'));

const T0 = Math.floor(Date.now() / 1000);
const now = () => Math.floor(Date.now() / 1000);
const ts = (v) => (typeof v === 'number' ? (v <= 0 ? T0 + v : v) : T0);
function ymd(d) {
  const p = (n) => String(n).padStart(2, '0');
  return `${d.getFullYear()}-${p(d.getMonth() + 1)}-${p(d.getDate())}`;
}
const today = () => ymd(new Date());
const day = (v) => (/^[+-]\d+$/.test(String(v)) ? ymd(new Date(Date.now() + Number(v) * 86400000)) : v);
const isoAt = (s) => new Date(s * 1000).toISOString().replace('T', ' ').slice(0, 19);
const uuid = () => crypto.randomUUID();
const ended = (endDate) => /^\d{4}-\d\d-\d\d/.test(endDate || '') && endDate.slice(0, 10) < today();

// ---------------------------------------------------------------- state
const S = {
  users: (seed.users || []).map((u) => ({
    id: u.id, uuid: u.uuid || uuid(), email: u.email, password: u.password || null, fbToken: u.fbToken || null,
    nickname: u.nickname, fullName: u.fullName || '', gender: u.gender || 'male', birthdate: u.birthdate || '1980-01-01',
    avatar: u.avatar || '', hasChat: !!u.hasChat, country: u.country || '', lat: u.lat ?? null, lon: u.lon ?? null,
    lastSeen: u.lastSeen !== undefined ? ts(u.lastSeen) : 0, motos: u.motos || [],
    privacy: Object.assign({ showMotos: true, showRates: true, showAttendingEvents: true, showAddedMotos: true, showAddedEvents: true }, u.privacy || {}),
  })),
  sessions: new Map(), // token -> userId
  devices: new Map(), // deviceId -> {id, token, os, userId, lat, lon, topics}
  specs: seed.specs || [],
  motos: (seed.motos || []).map((m) => ({ ...m, specs: { ...(m.specs || {}) }, logo: m.logo || '', addedBy: m.addedBy || 0, createdAt: ts(m.createdAt) })),
  rates: (seed.rates || []).map((r) => ({ id: r.id, motoId: r.motoId, userId: r.userId, rate: r.rate || 0, review: r.review || '', at: ts(r.at) })),
  places: (seed.places || []).map((p) => ({ images: [], isActive: true, state: 'approved', ownerId: 0, ...p, updatedAt: ts(p.updatedAt) })),
  deals: (seed.deals || []).map((d) => ({ isActive: true, ...d, startDate: day(d.startDate), endDate: day(d.endDate) })),
  events: (seed.events || []).map((e) => ({
    isActive: true, state: 'approved', ownerId: 0, content: '', chatId: 0, ...e, startDate: day(e.startDate), endDate: day(e.endDate),
    participants: (e.participants || []).map((uid, i) => ({ userId: uid, at: T0 - 1000 + i })),
    feed: (e.feed || []).map((f) => ({ timest: ts(f.timest), msg: f.msg })),
  })),
  chats: (seed.chats || []).map((c) => ({ id: c.id, type: c.type || 'public', name: c.name, region: c.region ?? null, members: [...(c.members || [])], eventId: c.eventId || 0, mark: c.mark, model: c.model })),
  groupMsgs: [],
  privMsgs: [],
  garage: {
    vehicles: (seed.garage?.vehicles || []).map((v) => ({ ...v })),
    spares: (seed.garage?.spares || []).map((s) => ({ ...s })),
    changes: (seed.garage?.spareChanges || []).map((c) => ({ ...c })),
  },
  reports: [],
  uploads: new Map(), // name -> {data, type}
  gazetteer: seed.gazetteer || [],
};
for (const c of seed.chats || []) for (const m of c.messages || []) S.groupMsgs.push({ id: m.id, chatId: c.id, userId: m.userId, sentAt: ts(m.sentAt), msg: m.msg });
for (const [i, m] of (seed.conversations || []).entries()) S.privMsgs.push({ idS: `seed-p${i + 1}-s`, idR: `seed-p${i + 1}-r`, from: m.from, to: m.to, msg: m.msg, sentAt: ts(m.sentAt), hidden: [] });
for (const c of S.chats) c.lastMsgTime = Math.max(0, ...S.groupMsgs.filter((m) => m.chatId === c.id).map((m) => m.sentAt));
const seq = {};
const nextId = (kind, list, key = 'id') => (seq[kind] = Math.max(seq[kind] || 0, 0, ...list.map((x) => Number(x[key]) || 0)) + 1);
const nextUid = () => nextId('garage', [...S.garage.vehicles, ...S.garage.spares, ...S.garage.changes], 'uid');

// ---------------------------------------------------------------- helpers
let BASE = ''; // http://host:port of the current request, for absolute image URLs
const img = (p) => (p && p.startsWith('/') ? BASE + p : p || '');
class HttpError extends Error { constructor(code, msg) { super(msg); this.code = code; } }
const fail = (code, msg) => { throw new HttpError(code, msg); };
const OK = { status: 'ok' };
const num = (v) => { const n = parseFloat(v); return Number.isFinite(n) ? n : null; };
const int = (v, d = 0) => { const n = parseInt(v, 10); return Number.isFinite(n) ? n : d; };
const str = (v) => (v === undefined || v === null ? '' : String(v));
const bool = (v) => v === true || v === 'true' || v === '1';
function dist(lat1, lon1, lat2, lon2) {
  if ([lat1, lon1, lat2, lon2].some((x) => x === null || x === undefined || !Number.isFinite(Number(x)))) return -1;
  const r = Math.PI / 180, a = Math.sin(((lat2 - lat1) * r) / 2) ** 2 + Math.cos(lat1 * r) * Math.cos(lat2 * r) * Math.sin(((lon2 - lon1) * r) / 2) ** 2;
  return 2 * 6371000 * Math.asin(Math.sqrt(a)); // metres
}
const page = (arr, limit, offset) => arr.slice(Math.max(0, int(offset)), Math.max(0, int(offset)) + (int(limit, -1) >= 0 ? int(limit) : arr.length));
const keyed = (fields, prefix) => Object.keys(fields).map((k) => (k.startsWith(prefix + '[') && k.endsWith(']') ? k.slice(prefix.length + 1, -1) : null)).filter((k) => k !== null && k !== '');
const userById = (id) => S.users.find((u) => u.id === Number(id));
const html = (s) => str(s).replace(/\r\n|\n/g, '<br />');
function saveUpload(file) {
  if (!file) return null;
  const name = `up${S.uploads.size + 1}-${crypto.randomBytes(4).toString('hex')}.jpg`;
  S.uploads.set(name, { data: file.data, type: file.type || 'image/jpeg' });
  return '/img/' + name;
}
function cookieUser(cookie) {
  const m = /mcsid=([^;,\s]+)/.exec(cookie || '');
  const uid = m && S.sessions.get(m[1]);
  return uid ? userById(uid) || null : null;
}
function newSession(u) {
  const token = crypto.randomBytes(16).toString('hex');
  S.sessions.set(token, u.id);
  return token;
}

// ---------------------------------------------------------------- JSON views
const userMoto = (m) => ({ id: m.id, mark: m.mark, model: m.model, productionYear: m.productionYear, logoUrl: img(m.logo) });
const motosOf = (u) => u.motos.map((id) => S.motos.find((m) => m.id === id)).filter(Boolean);
function userData(u) {
  return {
    id: u.id, uuid: u.uuid, email: u.email, nickname: u.nickname, fullName: u.fullName, gender: u.gender, birthdate: u.birthdate,
    isPasswordSet: u.password ? 'true' : 'false', avatarUrl: img(u.avatar),
    myPlacesCount: S.places.filter((p) => p.ownerId === u.id).length,
    myDealsCount: S.deals.filter((d) => d.ownerId === u.id).length,
    myEventsCount: S.events.filter((e) => e.ownerId === u.id).length,
    hasChat: u.hasChat, motos: motosOf(u).map(userMoto),
  };
}
const party = (u, chatId) => ({ id: u.id, uuid: u.uuid, nickname: u.nickname, avatarUrl: img(u.avatar), ...(chatId ? { chatId } : {}) });
function biker(u, lat, lon) {
  const d = dist(lat, lon, u.lat, u.lon);
  return { ...party(u), ...(u.lat !== null ? { lat: u.lat, lon: u.lon } : {}), lastSeen: u.lastSeen, distance: d < 0 ? -1 : Math.round(d) };
}
function placeJson(p, lat, lon) {
  const d = dist(lat, lon, p.lat, p.lon);
  return {
    id: p.id, name: p.name, category: p.category, lat: p.lat, lon: p.lon, openingHours: str(p.openingHours), descr: str(p.descr),
    address: str(p.address), phone: str(p.phone), site: str(p.site), youtube: str(p.youtube), logo: img(p.logo || '/img/place.png'),
    images: p.images.map(img), isActive: p.isActive, updatedAt: p.updatedAt, state: p.state, ...(d >= 0 ? { distance: Math.round(d) } : {}),
  };
}
const placeLive = (p) => p && p.isActive && p.state === 'approved';
function dealJson(d, lat, lon) {
  const p = S.places.find((x) => x.id === d.placeId) || {};
  const dd = dist(lat, lon, p.lat, p.lon);
  return {
    id: d.id, name: d.name, descr: str(d.descr), image: img(d.image || '/img/deal.png'), startDate: d.startDate, endDate: d.endDate,
    isActive: d.isActive, active: d.isActive, placeId: d.placeId, placeName: p.name, placeCategory: p.category, placeLat: p.lat, placeLon: p.lon,
    place: p.id ? placeJson(p) : null, ...(dd >= 0 ? { distance: Math.round(dd) } : {}),
  };
}
function eventJson(e, lat, lon) {
  const d = dist(lat, lon, e.lat, e.lon);
  return { id: e.id, title: e.title, eventType: e.eventType, startDate: e.startDate, endDate: e.endDate, lat: e.lat, lon: e.lon, logo: img(e.logo || '/img/event.png'), ...(d >= 0 ? { distance: Math.round(d) } : {}) };
}
const userEventJson = (e) => ({ ...eventJson(e), content: str(e.content), state: e.state, isActive: e.isActive });
const shortEvent = (e) => ({ id: e.id, title: e.title, eventType: e.eventType, startDate: e.startDate, endDate: e.endDate });
const participant = (u) => ({ id: u.id, uuid: u.uuid, nickname: u.nickname, avatarUrl: u.avatar ? img(u.avatar) : null });
const eventLive = (e) => e.isActive && e.state === 'approved';
const participantsOf = (e) => [...e.participants].reverse().map((p) => userById(p.userId)).filter(Boolean);

const motoRates = (motoId) => S.rates.filter((r) => r.motoId === motoId && userById(r.userId)).sort((a, b) => b.at - a.at || b.id - a.id);
function rateJson(r) {
  const u = userById(r.userId);
  return { id: r.id, motoId: r.motoId, rate: r.rate, review: r.review, reviewEn: null, userId: u.id, uuid: u.uuid, nickname: u.nickname, avatarUrl: img(u.avatar), lastUpdatedAt: r.at };
}
function rateStats(motoId, me) {
  const rs = motoRates(motoId), rated = rs.filter((r) => r.rate > 0), mine = me && rs.find((r) => r.userId === me.id);
  return {
    motoId, rating: rated.length ? Math.round((rated.reduce((s, r) => s + r.rate, 0) / rated.length) * 100) / 100 : 0,
    totalCount: rs.length, ratesCount: rated.length, commentsCount: rs.filter((r) => r.review).length,
    myRate: mine ? mine.rate : 0, myReview: mine ? mine.review : null,
  };
}
const topMoto = (m, value) => ({ id: m.id, mark: m.mark, model: m.model, productionYear: m.productionYear, logoUrl: img(m.logo), value });
const ratedMoto = (r) => {
  const m = S.motos.find((x) => x.id === r.motoId);
  return m && { ...userMoto(m), rating: rateStats(m.id).rating, userRate: r.rate, userReview: r.review, userReviewEn: null, ratedAt: isoAt(r.at) };
};
const addedMoto = (m) => ({ ...userMoto(m), addedAt: isoAt(m.createdAt) });

const chatJson = (c, me) => ({ id: c.id, name: c.name, region: c.region, lastMsgTime: c.lastMsgTime || 0, amIJoined: !!me && c.members.includes(me.id) });
function groupMsgJson(m, me) {
  const u = userById(m.userId) || {};
  return { id: m.id, chatId: m.chatId, userId: m.userId, sentAt: m.sentAt, msg: m.msg, mine: !!me && me.id === m.userId, partyNickname: u.nickname, partyAvatarUrl: img(u.avatar) };
}
const privJson = (m, me) => ({ id: m.from === me.id ? m.idS : m.idR, isMine: m.from === me.id, sentAt: m.sentAt, msg: m.msg, partyId: m.from === me.id ? m.to : m.from });

// ---------------------------------------------------------------- routes
const routes = [];
// auth: 'req' = needs a session (403 without), 'opt' = session used when valid
function on(method, pattern, auth, fn) { routes.push({ method, segs: pattern.split('/').slice(1), auth, fn }); }

// ---- account
function checkUnique(email, nickname, self) {
  if (email && S.users.some((u) => u !== self && u.email && u.email.toLowerCase() === email.toLowerCase())) fail(409, 'email is already taken');
  if (nickname && S.users.some((u) => u !== self && u.nickname.toLowerCase() === nickname.toLowerCase())) fail(409, 'nickname is already taken');
}
const motoIds = (f) => keyed(f, 'moto').map(Number).filter((id) => S.motos.some((m) => m.id === id));
function bindDevice(deviceId, u) {
  if (!deviceId) return;
  const d = device(deviceId);
  d.userId = u.id;
}
function login(c, u) {
  bindDevice(c.f.deviceId, u);
  u.lastSeen = now();
  const token = newSession(u);
  c.setCookie = token;
  return userData(u);
}
on('POST', '/app/user/register', 'opt', (c) => {
  const f = c.f, email = str(f.email).trim(), nickname = str(f.nickname).trim();
  if (!email || !nickname || !f.password) fail(400, 'email, nickname and password are required');
  if (f.confirmPassword !== undefined && f.confirmPassword !== f.password) fail(400, 'passwords do not match');
  checkUnique(email, nickname);
  const u = {
    id: nextId('user', S.users), uuid: uuid(), email, password: f.password, fbToken: null, nickname, fullName: str(f.fullName),
    gender: f.gender === 'female' ? 'female' : 'male', birthdate: str(f.birthdate) || '1980-01-01', avatar: saveUpload(c.files.avatar) || '',
    hasChat: false, country: '', lat: null, lon: null, lastSeen: now(), motos: motoIds(f),
    privacy: { showMotos: true, showRates: true, showAttendingEvents: true, showAddedMotos: true, showAddedEvents: true },
  };
  S.users.push(u);
  return login(c, u);
});
const FB_PASSWORD = '@ut0g3n3r@t3d';
function passwordOk(u, pw) { return u.password ? u.password === pw : pw === FB_PASSWORD; }
on('POST', '/app/user/login', 'opt', (c) => {
  const id = str(c.f.email).trim().toLowerCase();
  const u = S.users.find((x) => (x.email && x.email.toLowerCase() === id) || x.nickname.toLowerCase() === id);
  if (!u || !passwordOk(u, str(c.f.password))) fail(401, 'no such user');
  return login(c, u);
});
function fbLogin(c, token) {
  if (!token) fail(400, 'token is required');
  let u = S.users.find((x) => x.fbToken === token);
  if (!u) {
    const id = nextId('user', S.users), hash = crypto.createHash('sha1').update(token).digest('hex').slice(0, 8);
    u = {
      id, uuid: uuid(), email: `fb${id}@facebook.invalid`, password: null, fbToken: token, nickname: `fb_${hash}`, fullName: `Facebook user ${hash}`,
      gender: 'male', birthdate: '1980-01-01', avatar: '', hasChat: false, country: '', lat: null, lon: null, lastSeen: now(), motos: [],
      privacy: { showMotos: true, showRates: true, showAttendingEvents: true, showAddedMotos: true, showAddedEvents: true },
    };
    S.users.push(u);
  }
  return login(c, u);
}
on('POST', '/app/user/loginWithFacebook', 'opt', (c) => fbLogin(c, str(c.f.token)));
on('GET', '/auth/fbOauthCode', 'opt', (c) => fbLogin(c, str(c.q.code)));
on('POST', '/app/user/forgotPassword', 'opt', (c) => {
  const id = str(c.f.email).trim().toLowerCase();
  if (!id || !S.users.some((u) => (u.email && u.email.toLowerCase() === id) || u.nickname.toLowerCase() === id)) fail(400, 'no such email');
  return OK;
});
on('POST', '/app/user/deleteAccount', 'req', (c) => {
  const u = c.u;
  if (!passwordOk(u, str(c.f.password))) fail(400, 'wrong password');
  const placeIds = S.places.filter((p) => p.ownerId === u.id).map((p) => p.id);
  S.users = S.users.filter((x) => x !== u);
  for (const [t, id] of S.sessions) if (id === u.id) S.sessions.delete(t);
  S.places = S.places.filter((p) => p.ownerId !== u.id);
  S.deals = S.deals.filter((d) => d.ownerId !== u.id && !placeIds.includes(d.placeId));
  S.events = S.events.filter((e) => e.ownerId !== u.id);
  for (const e of S.events) e.participants = e.participants.filter((p) => p.userId !== u.id);
  for (const ch of S.chats) ch.members = ch.members.filter((id) => id !== u.id);
  S.rates = S.rates.filter((r) => r.userId !== u.id);
  S.garage.vehicles = S.garage.vehicles.filter((v) => v.userId !== u.id);
  for (const d of S.devices.values()) if (d.userId === u.id) d.userId = 0;
  return OK;
});
on('GET', '/app/user/profile', 'req', (c) => userData(c.u));
on('PUT', '/app/user/profile', 'req', (c) => {
  const u = c.u, f = c.f;
  const email = f.email !== undefined ? str(f.email).trim() : u.email, nickname = f.nickname !== undefined ? str(f.nickname).trim() : u.nickname;
  if (!email || !nickname) fail(400, 'email and nickname are required');
  checkUnique(email, nickname, u);
  if (f.password) {
    if (f.confirmPassword !== undefined && f.confirmPassword !== f.password) fail(400, 'passwords do not match');
    if (u.password && u.password !== f.oldPassword) fail(401, 'no such user: wrong old password');
  }
  Object.assign(u, { email, nickname });
  if (f.fullName !== undefined) u.fullName = str(f.fullName);
  if (f.birthdate) u.birthdate = str(f.birthdate);
  if (f.gender) u.gender = f.gender === 'female' ? 'female' : 'male';
  if (f.password) u.password = f.password;
  if (keyed(f, 'moto').length || f['moto[]'] !== undefined) u.motos = motoIds(f);
  if (c.files.avatar) u.avatar = saveUpload(c.files.avatar);
  return OK;
});
const PRIVACY = ['showMotos', 'showRates', 'showAttendingEvents', 'showAddedMotos', 'showAddedEvents'];
on('GET', '/app/user/profilePrivacy', 'req', (c) => ({ userId: c.u.id, ...c.u.privacy }));
on('PUT', '/app/user/profilePrivacy', 'req', (c) => {
  const keys = PRIVACY.filter((k) => c.f[k] !== undefined);
  if (!keys.length) fail(400, 'no privacy field');
  for (const k of keys) c.u.privacy[k] = bool(c.f[k]);
  return OK;
});

// ---- device
function device(id) {
  if (!S.devices.has(id)) S.devices.set(id, { id, token: '', os: '', userId: 0, lat: null, lon: null, topics: ['places', 'events', 'catalog'] });
  return S.devices.get(id);
}
on('POST', '/app/device', 'opt', (c) => {
  if (!c.f.id) fail(400, 'id is required');
  const d = device(str(c.f.id));
  Object.assign(d, { token: str(c.f.token), os: str(c.f.os) });
  if (c.u) d.userId = c.u.id;
  return { status: 'ok', subscriptions: d.topics };
});
on('PUT', '/app/device/:id/location', 'opt', (c) => {
  const d = device(c.p.id), lat = num(c.f.lat), lon = num(c.f.lon);
  if (lat === null || lon === null) fail(400, 'lat and lon are required');
  Object.assign(d, { lat, lon });
  if (c.u) d.userId = c.u.id;
  const u = userById(d.userId);
  if (u) Object.assign(u, { lat, lon, lastSeen: now() });
  return OK;
});
on('GET', '/app/device/:id/subscriptions', 'opt', (c) => device(c.p.id).topics);
on('POST', '/app/device/:id/subscription/:topic', 'opt', (c) => {
  const d = device(c.p.id);
  if (!d.topics.includes(c.p.topic)) d.topics.push(c.p.topic);
  return d.topics;
});
on('DELETE', '/app/device/:id/subscription/:topic', 'opt', (c) => {
  const d = device(c.p.id);
  d.topics = d.topics.filter((t) => t !== c.p.topic);
  return d.topics;
});

// ---- public profile
function profileUser(key) {
  const u = S.users.find((x) => x.uuid === key) || S.users.find((x) => String(x.id) === key) || S.users.find((x) => x.nickname === key);
  return u || fail(404, 'no such user');
}
const shows = (c, u, k) => (c.u && c.u.id === u.id) || u.privacy[k];
const attending = (u) => S.events.filter((e) => eventLive(e) && e.participants.some((p) => p.userId === u.id));
const addedEvents = (u) => S.events.filter((e) => eventLive(e) && e.ownerId === u.id);
const nearest = (list) => [...list].sort((a, b) => Number(ended(a.endDate)) - Number(ended(b.endDate)) || a.startDate.localeCompare(b.startDate));
const ratedBy = (u) => S.rates.filter((r) => r.userId === u.id).sort((a, b) => b.at - a.at).map(ratedMoto).filter(Boolean);
const addedBy = (u) => S.motos.filter((m) => m.addedBy === u.id).sort((a, b) => b.createdAt - a.createdAt).map(addedMoto);
on('GET', '/app/users/:key/profile', 'opt', (c) => {
  const u = profileUser(c.p.key);
  const att = shows(c, u, 'showAttendingEvents') ? nearest(attending(u)) : [], rated = shows(c, u, 'showRates') ? ratedBy(u) : [];
  const added = shows(c, u, 'showAddedMotos') ? addedBy(u) : [], evs = shows(c, u, 'showAddedEvents') ? nearest(addedEvents(u)) : [];
  return {
    id: u.id, uuid: u.uuid, nickname: u.nickname, avatarUrl: img(u.avatar), hasChat: u.hasChat, privacy: { userId: u.id, ...u.privacy },
    motos: shows(c, u, 'showMotos') ? motosOf(u).map(userMoto) : [],
    totalAttendingEventsCount: att.length, nearestAttendingEvents: att.slice(0, 3).map(shortEvent),
    totalRatedMotosCount: rated.length, lastRatedMotos: rated.slice(0, 3),
    totalAddedMotosCount: added.length, lastAddedMotos: added.slice(0, 3),
    totalAddedEventsCount: evs.length, nearestAddedEvents: evs.slice(0, 3).map(shortEvent),
  };
});
on('GET', '/app/users/:key/attendingEvents', 'opt', (c) => { const u = profileUser(c.p.key); return shows(c, u, 'showAttendingEvents') ? nearest(attending(u)).map(shortEvent) : []; });
on('GET', '/app/users/:key/ratedMotos', 'opt', (c) => { const u = profileUser(c.p.key); return shows(c, u, 'showRates') ? ratedBy(u) : []; });
on('GET', '/app/users/:key/addedMotos', 'opt', (c) => { const u = profileUser(c.p.key); return shows(c, u, 'showAddedMotos') ? addedBy(u) : []; });
on('GET', '/app/users/:key/addedEvents', 'opt', (c) => { const u = profileUser(c.p.key); return shows(c, u, 'showAddedEvents') ? nearest(addedEvents(u)).map(shortEvent) : []; });

// ---- catalog
const motoById = (id) => S.motos.find((m) => m.id === Number(id)) || fail(404, 'no such moto');
const byYear = (a, b) => b.productionYear - a.productionYear || b.id - a.id;
on('GET', '/app/catalog/marks', 'opt', () => {
  const cnt = new Map();
  for (const m of S.motos) cnt.set(m.mark, (cnt.get(m.mark) || 0) + 1);
  return [...cnt].sort((a, b) => a[0].localeCompare(b[0])).map(([mark, n]) => ({ mark, cnt: n }));
});
on('GET', '/app/catalog/markModels/:mark', 'opt', (c) => {
  const models = new Map();
  for (const m of S.motos.filter((x) => x.mark.toLowerCase() === c.p.mark.toLowerCase())) models.set(m.model, [...(models.get(m.model) || []), m]);
  return [...models].sort((a, b) => a[0].localeCompare(b[0])).map(([model, ms]) => {
    const last = ms.sort(byYear)[0];
    return { model, logoUrl: img(last.logo), cnt: ms.length, lastMotoId: last.id };
  });
});
on('GET', '/app/catalog/modelLine/:mark/:model', 'opt', (c) =>
  S.motos.filter((m) => m.mark.toLowerCase() === c.p.mark.toLowerCase() && m.model.toLowerCase() === c.p.model.toLowerCase())
    .sort(byYear).map((m) => ({ id: m.id, productionYear: m.productionYear, logoUrl: img(m.logo) })));
on('GET', '/app/catalog/moto/:id', 'opt', (c) => {
  const m = motoById(c.p.id);
  return {
    ...userMoto(m), specs: Object.entries(m.specs).map(([id, value]) => ({ id: Number(id), value: str(value) })),
    rateStats: rateStats(m.id, c.u), lastRates: motoRates(m.id).slice(0, 2).map(rateJson),
  };
});
on('GET', '/app/catalog/specs', 'opt', () => S.specs.map((s) => ({ autocomplete: null, valueType: 'text', ...s })));
on('GET', '/app/catalog/motoRates/:id', 'opt', (c) => motoRates(motoById(c.p.id).id).map(rateJson));
on('GET', '/app/catalog/motoRateStats/:id', 'opt', (c) => rateStats(motoById(c.p.id).id, c.u));
on('POST', '/app/catalog/rateMoto/:id', 'req', (c) => {
  const m = motoById(c.p.id), rate = c.f.rate !== undefined ? int(c.f.rate) : 0, review = str(c.f.review).trim();
  if (c.f.rate !== undefined && (rate < 1 || rate > 5)) fail(400, 'rate must be 1..5');
  if (!rate && !review) fail(400, 'rate or review is required');
  let r = S.rates.find((x) => x.motoId === m.id && x.userId === c.u.id);
  if (!r) S.rates.push((r = { id: nextId('rate', S.rates), motoId: m.id, userId: c.u.id, rate: 0, review: '' }));
  if (rate) r.rate = rate;
  if (review) r.review = review;
  r.at = now();
  return OK;
});
const specsOf = (f) => keyed(f, 'specs').map((id) => [Number(id), str(f[`specs[${id}]`]).trim()]).filter(([id]) => S.specs.some((s) => s.id === id));
on('POST', '/app/catalog/request/changeName', 'req', (c) => {
  const m = motoById(c.f.motoId), v = str(c.f.newValue).trim();
  if (!v) fail(400, 'newValue is required');
  m.model = v;
  return OK;
});
on('POST', '/app/catalog/request/changeYear', 'req', (c) => {
  const m = motoById(c.f.motoId), y = int(c.f.newValue);
  if (y < 1901 || y > 2155) fail(400, 'bad year');
  m.productionYear = y;
  return OK;
});
on('POST', '/app/catalog/request/changeLogo', 'req', (c) => {
  const m = motoById(c.f.motoId);
  if (!c.files.image) fail(400, 'image is required');
  m.logo = saveUpload(c.files.image);
  return OK;
});
on('POST', '/app/catalog/request/changeSpec', 'req', (c) => {
  const m = motoById(c.f.motoId);
  for (const [id, v] of specsOf(c.f)) if (v) m.specs[id] = v; else delete m.specs[id];
  return OK;
});
on('POST', '/app/catalog/request/addMoto', 'req', (c) => {
  const mark = str(c.f.mark).trim(), model = str(c.f.model).trim(), year = int(c.f.productionYear);
  if (!mark || !model || year < 1901 || year > 2155 || !c.files.image) fail(400, 'mark, model, productionYear and image are required');
  if (S.motos.some((m) => m.mark.toLowerCase() === mark.toLowerCase() && m.model.toLowerCase() === model.toLowerCase() && m.productionYear === year)) fail(409, 'moto already exists');
  const specs = {};
  for (const [id, v] of specsOf(c.f)) if (v) specs[id] = v;
  S.motos.push({ id: nextId('moto', S.motos), mark, model, productionYear: year, logo: saveUpload(c.files.image), specs, addedBy: c.u.id, createdAt: now() });
  return OK;
});
on('GET', '/app/catalog/top/rating', 'opt', () => S.motos.map((m) => [m, rateStats(m.id)]).filter(([, s]) => s.ratesCount > 0)
  .sort((a, b) => b[1].rating - a[1].rating || b[1].ratesCount - a[1].ratesCount || a[0].id - b[0].id).slice(0, 50).map(([m, s]) => topMoto(m, s.rating)));
on('GET', '/app/catalog/top/review', 'opt', () => S.motos.map((m) => [m, rateStats(m.id)]).filter(([, s]) => s.commentsCount > 0)
  .sort((a, b) => b[1].commentsCount - a[1].commentsCount || a[0].id - b[0].id).slice(0, 50).map(([m, s]) => topMoto(m, s.commentsCount)));
on('GET', '/app/catalog/top/latest', 'opt', () => [...S.motos].sort((a, b) => b.createdAt - a.createdAt || b.id - a.id).slice(0, 50).map((m) => topMoto(m, m.createdAt)));

// ---- places
const CATEGORIES = ['shops', 'cto', 'fun', 'cafe', 'motoschool', 'evacuator', 'fuel', 'motoclub'];
on('GET', '/app/places', 'opt', (c) => {
  const lat = num(c.q.lat), lon = num(c.q.lon);
  const list = S.places.filter((p) => placeLive(p) && p.category === c.q.category).map((p) => [p, dist(lat, lon, p.lat, p.lon)]).sort((a, b) => a[1] - b[1] || a[0].id - b[0].id);
  return page(list, c.q.limit, c.q.offset).map(([p]) => placeJson(p, lat, lon));
});
on('GET', '/app/place/:id/info', 'opt', (c) => placeJson(S.places.find((p) => p.id === Number(c.p.id)) || fail(404, 'no such place')));
on('GET', '/app/places/forMap', 'opt', () => S.places.filter(placeLive).map((p) => ({ id: p.id, name: p.name, category: p.category, lat: p.lat, lon: p.lon })));
const myPlace = (c, id) => S.places.find((p) => p.id === Number(id) && p.ownerId === c.u.id) || fail(404, 'no such place');
function placeFields(c, p) {
  const f = c.f;
  for (const k of ['name', 'category', 'address', 'openingHours', 'phone', 'site', 'youtube']) if (f[k] !== undefined) p[k] = str(f[k]).trim();
  if (f.descr !== undefined) p.descr = html(f.descr);
  if (f.lat !== undefined) p.lat = num(f.lat);
  if (f.lon !== undefined) p.lon = num(f.lon);
  if (!p.name || !CATEGORIES.includes(p.category) || p.lat === null || p.lon === null) fail(400, 'name, category, lat and lon are required');
  if (c.files.binaryLogo) p.logo = saveUpload(c.files.binaryLogo);
  for (const k of Object.keys(c.files).filter((k) => k.startsWith('binaryImages[')).sort((a, b) => int(a.slice(13)) - int(b.slice(13)))) p.images.push(saveUpload(c.files[k]));
  p.updatedAt = now();
}
on('GET', '/app/user/places', 'req', (c) => S.places.filter((p) => p.ownerId === c.u.id).sort((a, b) => b.id - a.id).map((p) => placeJson(p)));
on('POST', '/app/user/place', 'req', (c) => {
  if (!c.files.binaryLogo) fail(400, 'binaryLogo is required');
  const p = { id: 0, ownerId: c.u.id, images: [], isActive: true, state: 'approved', address: '' };
  placeFields(c, p);
  p.id = nextId('place', S.places);
  S.places.push(p);
  return { status: 'ok', id: p.id };
});
on('PUT', '/app/user/place/:id', 'req', (c) => {
  const p = myPlace(c, c.p.id), copy = { ...p, images: [...p.images] };
  placeFields(c, copy);
  Object.assign(p, copy);
  return { status: 'ok', id: p.id };
});
on('DELETE', '/app/user/place/:id', 'req', (c) => {
  const p = myPlace(c, c.p.id);
  S.places = S.places.filter((x) => x !== p);
  S.deals = S.deals.filter((d) => d.placeId !== p.id);
  return OK;
});
on('POST', '/app/user/place/:id/show', 'req', (c) => { const p = myPlace(c, c.p.id); p.isActive = true; p.updatedAt = now(); return OK; });
on('POST', '/app/user/place/:id/hide', 'req', (c) => { const p = myPlace(c, c.p.id); p.isActive = false; p.updatedAt = now(); return OK; });
on('DELETE', '/app/user/place/:id/image/:img', 'req', (c) => {
  const p = myPlace(c, c.p.id);
  let url = c.raw.img.replace(/\+/g, ' ');
  try { url = decodeURIComponent(url); } catch (e) { /* keep raw */ }
  const want = url.replace(/^[a-z]+:\/\/[^/]+/i, '');
  const i = p.images.findIndex((x) => x === url || x === want || img(x) === url);
  if (i < 0) fail(404, 'no such image');
  p.images.splice(i, 1);
  p.updatedAt = now();
  return { status: 'ok', images: p.images.map(img) };
});

// ---- deals
on('GET', '/app/deals', 'opt', (c) => {
  const lat = num(c.q.lat), lon = num(c.q.lon);
  const list = S.deals.filter((d) => d.isActive && !ended(d.endDate) && placeLive(S.places.find((p) => p.id === d.placeId)))
    .map((d) => { const p = S.places.find((x) => x.id === d.placeId); return [d, dist(lat, lon, p.lat, p.lon)]; }).sort((a, b) => a[1] - b[1] || a[0].id - b[0].id);
  return page(list, c.q.limit, c.q.offset).map(([d]) => dealJson(d, lat, lon));
});
on('GET', '/app/deal/:id', 'opt', (c) => dealJson(S.deals.find((d) => d.id === Number(c.p.id)) || fail(404, 'no such deal')));
const myDeal = (c, id) => S.deals.find((d) => d.id === Number(id) && d.ownerId === c.u.id) || fail(404, 'no such deal');
function dealFields(c, d) {
  const f = c.f;
  if (f.name !== undefined) d.name = str(f.name).trim();
  if (f.descr !== undefined) d.descr = html(f.descr);
  if (f.startDate !== undefined) d.startDate = str(f.startDate);
  if (f.endDate !== undefined) d.endDate = str(f.endDate);
  if (f.placeId !== undefined) d.placeId = int(f.placeId);
  if (!d.name || !d.startDate || !d.endDate) fail(400, 'name, startDate and endDate are required');
  if (d.startDate > d.endDate) fail(400, 'startDate is after endDate');
  if (!S.places.some((p) => p.id === d.placeId && p.ownerId === c.u.id)) fail(400, 'placeId is not one of your places');
  if (c.files.binaryImage) d.image = saveUpload(c.files.binaryImage);
}
on('GET', '/app/user/deals', 'req', (c) => S.deals.filter((d) => d.ownerId === c.u.id).sort((a, b) => b.id - a.id).map((d) => dealJson(d)));
on('POST', '/app/user/deal', 'req', (c) => {
  if (!c.files.binaryImage) fail(400, 'binaryImage is required');
  const d = { id: 0, ownerId: c.u.id, isActive: true };
  dealFields(c, d);
  d.id = nextId('deal', S.deals);
  S.deals.push(d);
  return { status: 'ok', id: d.id };
});
on('PUT', '/app/user/deal/:id', 'req', (c) => {
  const d = myDeal(c, c.p.id), copy = { ...d };
  dealFields(c, copy);
  Object.assign(d, copy);
  return { status: 'ok', id: d.id };
});
on('DELETE', '/app/user/deal/:id', 'req', (c) => { const d = myDeal(c, c.p.id); S.deals = S.deals.filter((x) => x !== d); return OK; });
on('POST', '/app/user/deal/:id/show', 'req', (c) => {
  const d = myDeal(c, c.p.id);
  if (!placeLive(S.places.find((p) => p.id === d.placeId))) fail(400, 'deal of an inactive place cannot be shown');
  d.isActive = true;
  return OK;
});
on('POST', '/app/user/deal/:id/hide', 'req', (c) => { myDeal(c, c.p.id).isActive = false; return OK; });

// ---- events
function eventList(c, byDistance) {
  const lat = num(c.q.lat), lon = num(c.q.lon), radius = num(c.q.radius);
  const list = S.events.filter((e) => eventLive(e) && !ended(e.endDate)).map((e) => [e, dist(lat, lon, e.lat, e.lon)])
    .filter(([, d]) => !(radius > 0) || (d >= 0 && d <= radius * 1000))
    .sort(byDistance ? (a, b) => a[1] - b[1] || a[0].id - b[0].id : (a, b) => a[0].startDate.localeCompare(b[0].startDate) || a[1] - b[1] || a[0].id - b[0].id);
  return page(list, c.q.limit, c.q.offset).map(([e]) => eventJson(e, lat, lon));
}
on('GET', '/app/events/byDate', 'opt', (c) => eventList(c, false));
on('GET', '/app/events/byDistance', 'opt', (c) => eventList(c, true));
const eventById = (id) => S.events.find((e) => e.id === Number(id)) || fail(404, 'no such event');
const feedJson = (e) => [...e.feed].sort((a, b) => b.timest - a.timest).map((f) => ({ timest: f.timest, msg: f.msg }));
on('GET', '/app/event/:id/info', 'opt', (c) => {
  const e = eventById(c.p.id), chat = S.chats.find((x) => x.id === e.chatId);
  return {
    ...eventJson(e), content: str(e.content), participantsCount: e.participants.length, amIGoing: !!c.u && e.participants.some((p) => p.userId === c.u.id),
    chatId: chat ? chat.id : 0, amIInChat: !!(c.u && chat && chat.members.includes(c.u.id)),
    latestParticipants: participantsOf(e).slice(0, 5).map(participant), latestFeed: feedJson(e).slice(0, 2),
  };
});
on('GET', '/app/event/:id/participants', 'opt', (c) => page(participantsOf(eventById(c.p.id)), c.q.limit, c.q.offset).map(participant));
on('POST', '/app/event/:id/participation', 'req', (c) => {
  const e = eventById(c.p.id);
  if (!e.participants.some((p) => p.userId === c.u.id)) e.participants.push({ userId: c.u.id, at: now() });
  return OK;
});
on('DELETE', '/app/event/:id/participation', 'req', (c) => {
  const e = eventById(c.p.id);
  e.participants = e.participants.filter((p) => p.userId !== c.u.id);
  return OK;
});
on('GET', '/app/event/:id/feed', 'opt', (c) => feedJson(eventById(c.p.id)));
const myEvent = (c, id) => S.events.find((e) => e.id === Number(id) && e.ownerId === c.u.id) || fail(404, 'no such event');
function eventFields(c, e) {
  const f = c.f;
  if (f.title !== undefined) e.title = str(f.title).trim();
  if (f.content !== undefined) e.content = html(f.content);
  if (f.eventType !== undefined) e.eventType = str(f.eventType);
  for (const k of ['startDate', 'endDate']) if (f[k] !== undefined) e[k] = str(f[k]);
  for (const k of ['lat', 'lon']) if (f[k] !== undefined) e[k] = num(f[k]);
  if (!e.title) fail(400, 'title is required');
  if (!['fest', 'competition', 'expo', 'ride'].includes(e.eventType)) fail(400, 'bad eventType');
  if (!/^\d{4}-\d\d-\d\d$/.test(e.startDate) || !/^\d{4}-\d\d-\d\d$/.test(e.endDate) || e.startDate > e.endDate) fail(400, 'bad startDate/endDate');
  if (e.lat === null || e.lon === null) fail(400, 'lat and lon are required');
  if (c.files.image) e.logo = saveUpload(c.files.image);
}
on('GET', '/app/user/events', 'req', (c) => S.events.filter((e) => e.ownerId === c.u.id).sort((a, b) => b.id - a.id).map(userEventJson));
on('POST', '/app/user/event', 'req', (c) => {
  const e = { id: 0, ownerId: c.u.id, isActive: true, state: 'approved', content: '', chatId: 0, participants: [], feed: [], logo: '', lat: null, lon: null };
  eventFields(c, e);
  e.id = nextId('event', S.events);
  S.events.push(e);
  eventChat(e);
  return { status: 'ok', id: e.id };
});
on('PUT', '/app/user/event/:id', 'req', (c) => {
  const e = myEvent(c, c.p.id), copy = { ...e };
  eventFields(c, copy);
  Object.assign(e, copy);
  return { status: 'ok', id: e.id };
});
on('DELETE', '/app/user/event/:id', 'req', (c) => { const e = myEvent(c, c.p.id); S.events = S.events.filter((x) => x !== e); return OK; });
on('POST', '/app/user/event/:id/feed', 'req', (c) => {
  const e = myEvent(c, c.p.id), msg = str(c.f.msg).trim();
  if (!msg) fail(400, 'msg is required');
  const last = Math.max(0, ...e.feed.map((f) => f.timest));
  e.feed.push({ timest: Math.max(now(), last + 1), msg }); // (eventId, timest) is the app's row key
  return OK;
});

// ---- chat (REST part; the socket part is at the end)
on('POST', '/app/chat/register', 'req', (c) => { c.u.hasChat = true; if (c.f.country) c.u.country = str(c.f.country); return OK; });
on('GET', '/app/chat/usersNearby', 'req', (c) => {
  const lat = num(c.q.lat), lon = num(c.q.lon);
  const list = S.users.filter((u) => u.id !== c.u.id && u.hasChat && u.lat !== null).map((u) => [u, dist(lat, lon, u.lat, u.lon)]).sort((a, b) => a[1] - b[1] || a[0].id - b[0].id);
  return page(list, c.q.limit, c.q.offset).map(([u]) => biker(u, lat, lon));
});
on('GET', '/app/chat/search/bikers', 'req', (c) => {
  const lat = num(c.q.lat), lon = num(c.q.lon), q = str(c.q.q).trim().toLowerCase();
  const key = (d) => (d < 0 ? Infinity : d);
  return S.users.filter((u) => u.id !== c.u.id && u.hasChat && q && u.nickname.toLowerCase().includes(q)).map((u) => biker(u, lat, lon))
    .sort((a, b) => key(a.distance) - key(b.distance) || a.id - b.id);
});
const byActivity = (a, b) => (b.lastMsgTime || 0) - (a.lastMsgTime || 0) || a.id - b.id;
on('GET', '/app/chat/publicGroups', 'req', (c) => page(S.chats.filter((x) => x.type === 'public').sort(byActivity), c.q.limit, c.q.offset).map((x) => chatJson(x, c.u)));
on('GET', '/app/chat/search/publicGroups', 'req', (c) => {
  const q = str(c.q.q).trim().toLowerCase();
  return S.chats.filter((x) => x.type === 'public' && q && x.name.toLowerCase().includes(q)).sort(byActivity).map((x) => chatJson(x, c.u));
});
on('GET', '/app/chat/myGroups', 'req', (c) => S.chats.filter((x) => x.members.includes(c.u.id)).sort(byActivity).map((x) => ({ id: x.id, name: x.name, region: x.region })));
const chatById = (id) => S.chats.find((x) => x.id === Number(id)) || fail(404, 'no such chat');
const readable = (ch, u) => ch.type !== 'private' || ch.members.includes(u.id) || fail(404, 'no such chat');
on('GET', '/app/chat/group/:id/messages', 'req', (c) => {
  const ch = chatById(c.p.id);
  readable(ch, c.u);
  const list = S.groupMsgs.filter((m) => m.chatId === ch.id).sort((a, b) => b.sentAt - a.sentAt);
  return page(list, c.q.limit, c.q.offset).reverse().map((m) => groupMsgJson(m, c.u));
});
const join = (ch, id) => { if (!ch.members.includes(id)) ch.members.push(id); };
on('POST', '/app/chat/group/:id/join', 'req', (c) => { const ch = chatById(c.p.id); readable(ch, c.u); join(ch, c.u.id); return OK; });
on('POST', '/app/chat/group/:id/leave', 'req', (c) => { const ch = chatById(c.p.id); ch.members = ch.members.filter((id) => id !== c.u.id); return OK; });
on('GET', '/app/chat/group/:id/users', 'req', (c) => { const ch = chatById(c.p.id); readable(ch, c.u); return ch.members.map(userById).filter(Boolean).map((u) => party(u, ch.id)); });
const pickedUsers = (f) => keyed(f, 'users').map(Number).filter((id) => bool(f[`users[${id}]`]) && userById(id));
on('POST', '/app/chat/group/:id/users', 'req', (c) => {
  const ch = chatById(c.p.id);
  if (!ch.members.includes(c.u.id)) fail(404, 'no such chat');
  for (const id of pickedUsers(c.f)) join(ch, id);
  return OK;
});
function newChat(fields) {
  const ch = { id: nextId('chat', S.chats), region: null, members: [], lastMsgTime: 0, eventId: 0, ...fields };
  S.chats.push(ch);
  return ch;
}
on('POST', '/app/chat/group/private', 'req', (c) => {
  const name = str(c.f.name).trim();
  if (!name || name.length > 100) fail(400, 'name must be 1..100 characters');
  const ch = newChat({ type: 'private', name, members: [c.u.id] });
  for (const id of pickedUsers(c.f)) join(ch, id);
  return { status: 'ok', id: ch.id };
});
on('POST', '/app/chat/group/moto', 'req', (c) => {
  const mark = str(c.f.mark).trim(), model = str(c.f.model).trim();
  if (!mark || !model) fail(400, 'mark and model are required');
  const ch = S.chats.find((x) => x.type === 'moto' && x.mark.toLowerCase() === mark.toLowerCase() && x.model.toLowerCase() === model.toLowerCase())
    || newChat({ type: 'moto', name: `${mark} ${model}`, mark, model });
  join(ch, c.u.id);
  return { status: 'ok', id: ch.id };
});
// Every event has its chat, from its start: the event page joins it by the event's chatId.
function eventChat(e) {
  let ch = S.chats.find((x) => x.id === e.chatId);
  if (!ch) { ch = newChat({ type: 'event', name: e.title, eventId: e.id }); e.chatId = ch.id; }
  return ch;
}
for (const e of S.events) eventChat(e);
on('POST', '/app/chat/group/event', 'req', (c) => {
  const ch = eventChat(eventById(c.f.eventId));
  join(ch, c.u.id);
  return { status: 'ok', id: ch.id };
});
on('POST', '/app/chat/group/:id/messages', 'req', (c) => {
  const ch = chatById(c.p.id);
  const m = addGroupMsg(c.u, ch, uuid(), str(c.f.message).trim()) || fail(400, 'message must be non-empty and you must be a member');
  return groupMsgJson(m, c.u);
});
const convo = (me, other) => S.privMsgs.filter((m) => ((m.from === me && m.to === other) || (m.from === other && m.to === me)) && !m.hidden.includes(me));
on('GET', '/app/chat/conversation/:id', 'req', (c) => page(convo(c.u.id, Number(c.p.id)).sort((a, b) => b.sentAt - a.sentAt), c.q.limit, c.q.offset).reverse().map((m) => privJson(m, c.u)));
on('DELETE', '/app/chat/conversation/:id', 'req', (c) => { for (const m of convo(c.u.id, Number(c.p.id))) m.hidden.push(c.u.id); return OK; });
on('POST', '/app/chat/conversation/:id', 'req', (c) => {
  const m = addPrivMsg(c.u, Number(c.p.id), uuid(), uuid(), str(c.f.message).trim()) || fail(400, 'message must be non-empty and the party must exist');
  return privJson(m, c.u);
});
on('GET', '/app/users', 'req', (c) => str(c.q.ids).split(',').map((s) => userById(int(s))).filter(Boolean).map((u) => party(u)));

// ---- garage (per user; uids are global)
const mine = (list, uid, c, owner) => list.find((x) => x.uid === Number(uid) && owner(x) === c.u.id) || fail(404, 'no such item');
const vehicleOwner = (v) => v.userId;
const spareOwner = (s) => { const v = S.garage.vehicles.find((x) => x.uid === s.vehicleUid); return v ? v.userId : 0; };
const changeOwner = (ch) => { const s = S.garage.spares.find((x) => x.uid === ch.spareUid); return s ? spareOwner(s) : 0; };
function need(v, what) { if (v === undefined || v === '') fail(400, what + ' is required'); return v; }
on('GET', '/app/garage', 'req', (c) => ({
  vehicles: S.garage.vehicles.filter((v) => v.userId === c.u.id).map((v) => ({ uid: v.uid, name: v.name, mileage: v.mileage, imageUrl: v.image ? img(v.image) : null })),
  spares: S.garage.spares.filter((s) => spareOwner(s) === c.u.id).map((s) => ({ uid: s.uid, vehicleUid: s.vehicleUid, spare: s.spare, changeInterval: s.changeInterval, isCustom: !!s.isCustom, shouldRemind: s.shouldRemind !== false })),
  spareChanges: S.garage.changes.filter((ch) => changeOwner(ch) === c.u.id).map((ch) => ({ uid: ch.uid, spareUid: ch.spareUid, name: ch.name, mileage: ch.mileage })),
}));
on('POST', '/app/garage/vehicle', 'req', (c) => {
  const v = { uid: nextUid(), userId: c.u.id, name: str(need(c.f.name, 'name')), mileage: int(c.f.mileage), image: saveUpload(c.files.image) || '' };
  S.garage.vehicles.push(v);
  return { uid: v.uid };
});
on('PUT', '/app/garage/vehicle/:uid', 'req', (c) => {
  const v = mine(S.garage.vehicles, c.p.uid, c, vehicleOwner);
  if (c.f.name !== undefined) v.name = str(need(c.f.name, 'name'));
  if (c.f.mileage !== undefined) v.mileage = int(c.f.mileage);
  if (c.files.image) v.image = saveUpload(c.files.image);
  return OK;
});
on('DELETE', '/app/garage/vehicle/:uid', 'req', (c) => {
  const v = mine(S.garage.vehicles, c.p.uid, c, vehicleOwner);
  const spares = S.garage.spares.filter((s) => s.vehicleUid === v.uid).map((s) => s.uid);
  S.garage.vehicles = S.garage.vehicles.filter((x) => x !== v);
  S.garage.spares = S.garage.spares.filter((s) => s.vehicleUid !== v.uid);
  S.garage.changes = S.garage.changes.filter((ch) => !spares.includes(ch.spareUid));
  return OK;
});
on('POST', '/app/garage/spare', 'req', (c) => {
  const v = mine(S.garage.vehicles, c.f.vehicleUid, c, vehicleOwner);
  const s = { uid: nextUid(), vehicleUid: v.uid, spare: str(need(c.f.spare, 'spare')), changeInterval: int(c.f.changeInterval), isCustom: bool(c.f.isCustom), shouldRemind: c.f.shouldRemind === undefined || bool(c.f.shouldRemind) };
  S.garage.spares.push(s);
  return { uid: s.uid };
});
on('PUT', '/app/garage/spare/:uid', 'req', (c) => {
  const s = mine(S.garage.spares, c.p.uid, c, spareOwner);
  if (c.f.spare !== undefined) s.spare = str(need(c.f.spare, 'spare'));
  if (c.f.changeInterval !== undefined) s.changeInterval = int(c.f.changeInterval);
  return OK;
});
on('DELETE', '/app/garage/spare/:uid', 'req', (c) => {
  const s = mine(S.garage.spares, c.p.uid, c, spareOwner);
  S.garage.spares = S.garage.spares.filter((x) => x !== s);
  S.garage.changes = S.garage.changes.filter((ch) => ch.spareUid !== s.uid);
  return OK;
});
on('POST', '/app/garage/spareChange', 'req', (c) => {
  const s = mine(S.garage.spares, c.f.spareUid, c, spareOwner);
  const ch = { uid: nextUid(), spareUid: s.uid, name: str(c.f.name), mileage: int(c.f.mileage) };
  S.garage.changes.push(ch);
  return { uid: ch.uid };
});
on('PUT', '/app/garage/spareChange/:uid', 'req', (c) => {
  const ch = mine(S.garage.changes, c.p.uid, c, changeOwner);
  if (c.f.name !== undefined) ch.name = str(c.f.name);
  if (c.f.mileage !== undefined) ch.mileage = int(c.f.mileage);
  return OK;
});
on('DELETE', '/app/garage/spareChange/:uid', 'req', (c) => { const ch = mine(S.garage.changes, c.p.uid, c, changeOwner); S.garage.changes = S.garage.changes.filter((x) => x !== ch); return OK; });
on('POST', '/app/garage/report', 'opt', (c) => { S.reports.push({ userId: c.u ? c.u.id : 0, report: str(c.f.report), at: now() }); return OK; });

// ---- Google geo web services stand-in (paths as built from ProfileClient.GOOGLE_BASE)
on('GET', '/maps/api/place/queryautocomplete/json', 'opt', (c) => google.autocomplete(S.gazetteer, str(c.q.input)));
on('GET', '/maps/api/place/details/json', 'opt', (c) => google.details(S.gazetteer, str(c.q.place_id)));
on('GET', '/maps/api/geocode/json', 'opt', (c) => google.geocode(S.gazetteer, str(c.q.latlng)));

// ---------------------------------------------------------------- private and group messages (shared by REST and socket)
let io;
function addPrivMsg(from, to, idS, idR, msg) {
  if (!msg || !userById(to) || to === from.id) return null;
  let m = S.privMsgs.find((x) => x.from === from.id && x.idS === idS);
  if (m) return m; // resent after a reconnect
  m = { idS, idR: idR || uuid(), from: from.id, to, msg, sentAt: now(), hidden: [] };
  S.privMsgs.push(m);
  from.lastSeen = m.sentAt;
  io.to('u' + to).emit(`msg-${Math.min(from.id, to)}-${Math.max(from.id, to)}`, { id: m.idR, partyId: from.id, msg, sentAt: m.sentAt });
  return m;
}
function addGroupMsg(from, ch, id, msg) {
  if (!msg || !ch.members.includes(from.id)) return null;
  let m = S.groupMsgs.find((x) => x.id === id && x.chatId === ch.id);
  if (m) return m;
  m = { id, chatId: ch.id, userId: from.id, sentAt: now(), msg };
  S.groupMsgs.push(m);
  ch.lastMsgTime = from.lastSeen = m.sentAt;
  const payload = { id, chatId: ch.id, msg, sentAt: m.sentAt, senderId: from.id };
  for (const uid of ch.members) if (uid !== from.id) io.to('u' + uid).emit(`groupmsg-${ch.id}`, payload);
  return m;
}

// ---------------------------------------------------------------- HTTP server
function send(res, code, body, headers = {}) {
  const data = Buffer.isBuffer(body) ? body : Buffer.from(JSON.stringify(body));
  res.writeHead(code, { 'Content-Type': 'application/json; charset=utf-8', 'Content-Length': data.length, ...headers });
  res.end(data);
}
async function handle(req, res) {
  const chunks = [];
  for await (const ch of req) chunks.push(ch);
  BASE = 'http://' + (req.headers.host || `127.0.0.1:${port}`);
  const url = new URL(req.url, 'http://stub');
  const raw = url.pathname.split('/').slice(1).filter((s, i, a) => s !== '' || i < a.length - 1);
  const dec = (s) => { try { return decodeURIComponent(s); } catch (e) { return s; } };
  if (req.method === 'GET' && raw[0] === 'img' && raw.length === 2) {
    const name = dec(raw[1]), up = S.uploads.get(name);
    if (up) return send(res, 200, up.data, { 'Content-Type': up.type });
    if (name.endsWith('.png')) return send(res, 200, png(name), { 'Content-Type': 'image/png' });
    return send(res, 404, { status: 'error', message: 'no such image' });
  }
  // Google's static map image (MapImageHelper): a placeholder PNG per centre.
  if (req.method === 'GET' && url.pathname === '/maps/api/staticmap') {
    return send(res, 200, png('map' + url.searchParams.get('center')), { 'Content-Type': 'image/png' });
  }
  const route = routes.find((r) => r.method === req.method && r.segs.length === raw.length && r.segs.every((s, i) => s.startsWith(':') || s === raw[i]));
  if (!route) return send(res, 404, { status: 'error', message: 'no such endpoint' });
  const c = { p: {}, raw: {}, q: Object.fromEntries(url.searchParams), req };
  route.segs.forEach((s, i) => { if (s.startsWith(':')) { c.p[s.slice(1)] = dec(raw[i]); c.raw[s.slice(1)] = raw[i]; } });
  const m = /mcsid=([^;,\s]+)/.exec(req.headers.cookie || '');
  c.u = cookieUser(req.headers.cookie);
  c.token = c.u ? m[1] : null;
  try {
    if (route.auth === 'req' && !c.u) return send(res, 403, { status: 'error', message: 'not authenticated' });
    if (c.u) c.u.lastSeen = now();
    Object.assign(c, parseBody(req.headers['content-type'], Buffer.concat(chunks)));
    const out = route.fn(c);
    return send(res, 200, out, c.setCookie ? { 'Set-Cookie': 'mcsid=' + c.setCookie } : {});
  } catch (e) {
    if (e instanceof HttpError) return send(res, e.code, { status: 'error', message: e.message });
    process.stderr.write(`error on ${req.method} ${req.url}: ${e.stack}\n`);
    return send(res, 500, { status: 'error', message: String(e.message) });
  }
}
const server = http.createServer((req, res) => { handle(req, res).catch((e) => { process.stderr.write(e.stack + '\n'); res.destroy(); }); });

// ---------------------------------------------------------------- socket.io chat
io = new Server(server, { allowEIO3: true });
io.on('connection', (sock) => {
  const u = cookieUser(sock.handshake.headers.cookie);
  if (!u) { sock.emit('403'); return; }
  sock.join('u' + u.id);
  u.lastSeen = now();
  const obj = (d) => { if (typeof d === 'string') { try { return JSON.parse(d); } catch (e) { return {}; } } return d || {}; };
  sock.on('online', () => { if (userById(u.id)) u.lastSeen = now(); });
  sock.on('msg', (d) => {
    d = obj(d);
    const id = str(d.id);
    if (!id || !userById(u.id)) return;
    if (addPrivMsg(u, Number(d.partyId), id, str(d.idP) || null, str(d.msg).trim())) sock.emit('msgsent', { id });
  });
  sock.on('groupmsg', (d) => {
    d = obj(d);
    const id = str(d.id), ch = S.chats.find((x) => x.id === Number(d.chatId));
    if (!id || !ch || !userById(u.id)) return;
    if (addGroupMsg(u, ch, id, str(d.msg).trim())) sock.emit('msgsent', { id });
  });
});

server.listen(port, '127.0.0.1', () => {
  process.stdout.write(`listening ${server.address().port}\n`);
});
// The tests start this as a child process: end with it when the parent closes our stdin.
process.stdin.on('end', () => process.exit(0));
process.stdin.on('close', () => process.exit(0));
process.stdin.resume();
