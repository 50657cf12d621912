// Backend stand-in for Google's Maps web services (Places autocomplete and details, Geocoding by
// address and by latlng, Time Zone, Geolocation by IP), which can't be had here: a plain stand-in, not
// a rebuild. It answers in Google's JSON shape from the request alone and hands the places on to the
// city-timezones package (about 7,300 cities with coordinates, state, country and time zone): the typed
// text is split into street number, route, city, postal code, state and country, and the city, with its
// state or country when given, picks the place (else the one nearest the autocomplete's location bias,
// else the most populous); a point takes the nearest city, and the caller's IP the city places.json names
// for its network (this machine's loopback stands in Miami). The package has no postal codes: a typed one
// is kept, else none is given. What names no city answers ZERO_RESULTS (NOT_FOUND for a foreign place
// id, 404 for an unknown network). Mounted at /google, where ParseConnector.getGoogleUrl points the app.
const express = require('express');
const net = require('net');
const { cityMapping: cities } = require('city-timezones');
const { networks } = require('./places.json');

const norm = s => String(s).toLowerCase().replace(/[^\p{L}\p{N}]/gu, '');
const point = s => {
  const [lat, lng] = String(s || '').split(',').map(Number);
  return Number.isFinite(lat) && Number.isFinite(lng) ? { lat, lng } : null;
};
const km = (a, b) => {
  const r = x => x * Math.PI / 180;
  const h = Math.sin(r(b.lat - a.lat) / 2) ** 2 + Math.cos(r(a.lat)) * Math.cos(r(b.lat)) * Math.sin(r(b.lng - a.lng) / 2) ** 2;
  return 12742 * Math.asin(Math.sqrt(h));
};
const nearest = (at, list) => list.reduce((best, c) => (km(at, c) < km(at, best) ? c : best));
const zoned = cities.filter(c => c.timezone);
const regions = new Intl.DisplayNames(['en'], { type: 'region' });
const country = c => (/^[A-Z]{2}$/.test(c.iso2) && regions.of(c.iso2)) || c.country;
const state = c => c.state_ansi || c.province;
const byName = new Map();
for (const c of cities) for (const n of new Set([c.city, c.city_ascii].map(norm))) (byName.get(n) || byName.set(n, []).get(n)).push(c);
// One or two words with a digit and no three letters in a row: 97204, M5H 2N2, WC2N 5DU.
const POSTAL = /^(?=.*\d)(?!.*\p{L}{3})[\p{L}\d-]{3,10}$/u;

// Each city the text names: from some word on, every word run spells one of the city's names (city,
// state, country) or a postal code, the city among them; the words before are the street. "9 Harbor Rd
// Portland" and the app's "9HarborRd,97204,Portland,OR,US" both give number 9, route Harbor Rd. The
// cities with the fewest words they lack are kept, the most populous first.
function parse(text) {
  const words = text.split(/[\s,]+/).filter(Boolean);
  const span = (i, k) => words.slice(i, i + k).join('');
  const candidates = new Set();
  words.forEach((_, i) => [1, 2, 3, 4].forEach(k => (byName.get(norm(span(i, k))) || []).forEach(c => candidates.add(c))));
  const found = [];
  for (const place of candidates) {
    const names = [place.city, place.city_ascii, place.province, place.state_ansi, place.country, country(place), place.iso2, place.iso3].filter(Boolean).map(norm);
    const fits = (i, k) => i + k <= words.length;
    const run = i => [4, 3, 2, 1].find(k => fits(i, k) && names.includes(norm(span(i, k)))) || [2, 1].find(k => fits(i, k) && POSTAL.test(span(i, k))) || 0;
    for (let i = 0; i < words.length; i++) {
      let j = i, anchored = false, postalCode, misses = 0;
      for (let k; j < words.length && (k = run(j) || (anchored && !misses && 1)); j += k) {
        const index = names.indexOf(norm(span(j, k)));
        anchored = anchored || (index >= 0 && index < 2);
        if (index >= 0) continue;
        if (POSTAL.test(span(j, k))) postalCode = words.slice(j, j + k).join(' ');
        else misses = 1; // one word after the city that the package lacks: a state code such as ON
      }
      if (j === words.length && anchored) {
        const [, number, route] = /^(\d+)?\s*(.*)$/.exec(words.slice(0, i).join(' '));
        found.push({ place, number, route: route.replace(/([a-z])([A-Z])/g, '$1 $2'), postalCode, misses });
        break;
      }
    }
  }
  return found.filter(f => f.misses <= Math.min(...found.map(g => g.misses))).sort((a, b) => b.place.pop - a.place.pop);
}

const placeId = ({ place, number, route, postalCode }) => Buffer.from(JSON.stringify([cities.indexOf(place), number || '', route || '', postalCode || ''])).toString('base64url');
const line = ({ number, route }) => [number, route].filter(Boolean).join(' ');

function result(found, location) {
  const { place, number, route, postalCode } = found;
  const part = (long_name, short_name, type) => ({ long_name, short_name, types: [type] });
  return {
    address_components: [
      number && part(number, number, 'street_number'), route && part(route, route, 'route'),
      part(place.city, place.city, 'locality'), place.province && part(place.province, state(place), 'administrative_area_level_1'),
      part(country(place), place.iso2, 'country'), postalCode && part(postalCode, postalCode, 'postal_code'),
    ].filter(Boolean),
    formatted_address: [line(found), place.city, [state(place), postalCode].filter(Boolean).join(' '), country(place)].filter(Boolean).join(', '),
    geometry: { location: location || { lat: place.lat, lng: place.lng } },
    place_id: placeId(found),
    types: [route ? 'street_address' : 'locality'],
  };
}

const answer = (res, key, list) => res.json(list.length ? { status: 'OK', [key]: list } : { status: 'ZERO_RESULTS', [key]: [] });

// Seconds east of UTC in the zone at date d.
const offset = (zone, d) => {
  const [, sign, h = 0, m = 0] = /GMT(?:([+-])(\d+):(\d+))?/.exec(new Intl.DateTimeFormat('en', { timeZone: zone, timeZoneName: 'longOffset' }).format(d));
  return (sign === '-' ? -1 : 1) * (h * 3600 + m * 60);
};

const subnets = Object.entries(networks).map(([cidr, city]) => {
  const [base, bits] = cidr.split('/'), list = new net.BlockList();
  list.addSubnet(base, +bits);
  return { list, place: parse(city)[0].place };
});

const router = express.Router();

router.get('/maps/api/place/autocomplete/json', (req, res) => {
  const bias = point(req.query.location), found = parse(String(req.query.input || ''));
  if (bias) found.sort((a, b) => km(bias, a.place) - km(bias, b.place));
  answer(res, 'predictions', found.map(f => ({
    description: [line(f), f.place.city, state(f.place), country(f.place)].filter(Boolean).join(', '),
    place_id: placeId(f), types: [f.route ? 'street_address' : 'locality'],
  })));
});

router.get('/maps/api/place/details/json', (req, res) => {
  let found;
  try {
    const [i, number, route, postalCode] = JSON.parse(Buffer.from(String(req.query.placeid), 'base64url'));
    found = { place: cities[i], number, route, postalCode };
  } catch (e) { /* not one of this stand-in's ids */ }
  res.json(found && found.place ? { status: 'OK', result: result(found) } : { status: 'NOT_FOUND' });
});

router.get('/maps/api/geocode/json', (req, res) => {
  const at = point(req.query.latlng);
  answer(res, 'results', at ? [result({ place: nearest(at, cities) }, at)] : parse(String(req.query.address || '')).map(f => result(f)));
});

router.get('/maps/api/timezone/json', (req, res) => {
  const at = point(req.query.location);
  if (!at) return res.json({ status: 'ZERO_RESULTS' });
  const zone = nearest(at, zoned).timezone, t = new Date(1000 * (+req.query.timestamp || Date.now() / 1000)), year = t.getUTCFullYear();
  const raw = Math.min(offset(zone, new Date(Date.UTC(year, 0))), offset(zone, new Date(Date.UTC(year, 6))));
  const name = new Intl.DateTimeFormat('en', { timeZone: zone, timeZoneName: 'long' }).formatToParts(t).find(p => p.type === 'timeZoneName').value;
  res.json({ status: 'OK', timeZoneId: zone, timeZoneName: name, rawOffset: raw, dstOffset: offset(zone, t) - raw });
});

router.post('/geolocation/v1/geolocate', (req, res) => {
  const ip = String(req.socket.remoteAddress).replace(/^::ffff:/, '');
  const subnet = net.isIPv4(ip) && subnets.find(s => s.list.check(ip));
  if (!subnet) return res.status(404).json({ error: { code: 404, message: 'Not Found', errors: [{ domain: 'geolocation', reason: 'notFound', message: 'Not Found' }] } });
  res.json({ location: { lat: subnet.place.lat, lng: subnet.place.lng }, accuracy: 5000 });
});

module.exports = router;
