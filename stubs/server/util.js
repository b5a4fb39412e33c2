// Helpers of the stub backend (server.js): request body parsing and generated placeholder PNGs.
'use strict';
const zlib = require('zlib');
const crypto = require('crypto');

// Form bodies (OkHttp FormBody.addEncoded) and multipart bodies (OkHttp MultipartBody.FORM).
// Returns {f: {name: text}, files: {name: {data, type, filename}}}.
function parseBody(contentType, buf) {
  const f = {}, files = {};
  const ct = String(contentType || '');
  if (/multipart\/form-data/i.test(ct)) {
    const b = /boundary="?([^";]+)"?/i.exec(ct);
    if (!b) return { f, files };
    const delim = Buffer.from('--' + b[1]);
    let pos = buf.indexOf(delim);
    while (pos !== -1) {
      let start = pos + delim.length;
      if (buf.slice(start, start + 2).toString() === '--') break;
      if (buf.slice(start, start + 2).toString() === '\r\n') start += 2;
      const next = buf.indexOf(Buffer.concat([Buffer.from('\r\n'), delim]), start);
      if (next === -1) break;
      const part = buf.slice(start, next);
      const he = part.indexOf('\r\n\r\n');
      const head = he < 0 ? '' : part.slice(0, he).toString('utf8');
      const body = he < 0 ? Buffer.alloc(0) : part.slice(he + 4);
      const name = /name="((?:[^"\\]|\\.)*)"/i.exec(head);
      const filename = /filename="((?:[^"\\]|\\.)*)"/i.exec(head);
      const type = /content-type:\s*([^\r\n]+)/i.exec(head);
      if (name) {
        if (filename) files[name[1]] = { data: body, type: type ? type[1].trim() : 'application/octet-stream', filename: filename[1] };
        else f[name[1]] = body.toString('utf8');
      }
      pos = next + 2;
    }
  } else if (buf.length) {
    // URLSearchParams decodes '+' and valid %XX and leaves broken % sequences as they are.
    for (const [k, v] of new URLSearchParams(buf.toString('utf8'))) f[k] = v;
  }
  return { f, files };
}

// A 16x16 PNG of one colour derived from the name.
const CRC = Array.from({ length: 256 }, (_, n) => { let c = n; for (let k = 0; k < 8; k++) c = c & 1 ? 0xedb88320 ^ (c >>> 1) : c >>> 1; return c >>> 0; });
const crc32 = (buf) => { let c = 0xffffffff; for (const x of buf) c = CRC[(c ^ x) & 0xff] ^ (c >>> 8); return (c ^ 0xffffffff) >>> 0; };
function chunk(type, data) {
  const len = Buffer.alloc(4), crc = Buffer.alloc(4), td = Buffer.concat([Buffer.from(type), data]);
  len.writeUInt32BE(data.length);
  crc.writeUInt32BE(crc32(td));
  return Buffer.concat([len, td, crc]);
}
function png(name) {
  const h = crypto.createHash('md5').update(name).digest(), w = 16;
  const row = Buffer.alloc(1 + w * 3);
  for (let x = 0; x < w; x++) h.copy(row, 1 + x * 3, 0, 3);
  const ihdr = Buffer.alloc(13);
  ihdr.writeUInt32BE(w, 0);
  ihdr.writeUInt32BE(w, 4);
  ihdr[8] = 8; ihdr[9] = 2; // 8-bit RGB
  return Buffer.concat([Buffer.from([0x89, 0x50, 0x4e, 0x47, 0x0d, 0x0a, 0x1a, 0x0a]), chunk('IHDR', ihdr),
    chunk('IDAT', zlib.deflateSync(Buffer.concat(Array(w).fill(row)))), chunk('IEND', Buffer.alloc(0))]);
}

module.exports = { parseBody, png };
