// Stand-in for Google's geo web services the app calls (place autocomplete, place details,
// reverse geocoding), answering from the seed's gazetteer. Used by server.js.
'use strict';

function result(g) {
  const comp = (long_name, short_name, types) => ({ long_name, short_name, types });
  return {
    place_id: g.placeId,
    formatted_address: [[g.streetNumber, g.route].filter(Boolean).join(' '), g.locality, `${g.admin1} ${g.postalCode || ''}`.trim(), g.country].filter(Boolean).join(', '),
    address_components: [
      g.streetNumber && comp(g.streetNumber, g.streetNumber, ['street_number']),
      g.route && comp(g.route, g.route, ['route']),
      g.locality && comp(g.locality, g.locality, ['locality', 'political']),
      g.admin1 && comp(g.admin1Long || g.admin1, g.admin1, ['administrative_area_level_1', 'political']),
      g.country && comp(g.country, g.countryCode || g.country, ['country', 'political']),
      g.postalCode && comp(g.postalCode, g.postalCode, ['postal_code']),
    ].filter(Boolean),
    geometry: { location: { lat: g.lat, lng: g.lng } },
    name: g.name,
    types: ['point_of_interest'],
  };
}

function autocomplete(gaz, input) {
  const q = input.trim().toLowerCase();
  const predictions = q ? gaz.filter((g) => g.name.toLowerCase().startsWith(q) || `${g.name}, ${g.secondary}`.toLowerCase().startsWith(q)).map((g) => ({
    description: `${g.name}, ${g.secondary}`,
    place_id: g.placeId,
    structured_formatting: { main_text: g.name, secondary_text: g.secondary },
    types: ['point_of_interest'],
  })) : [];
  return { status: predictions.length ? 'OK' : 'ZERO_RESULTS', predictions };
}

function details(gaz, placeId) {
  const g = gaz.find((x) => x.placeId === placeId);
  return g ? { status: 'OK', result: result(g) } : { status: 'NOT_FOUND' };
}

function geocode(gaz, latlng) {
  const [lat, lng] = latlng.split(',').map(Number);
  if (!Number.isFinite(lat) || !Number.isFinite(lng)) return { status: 'INVALID_REQUEST', results: [] };
  const d = (g) => (g.lat - lat) ** 2 + ((g.lng - lng) * Math.cos((lat * Math.PI) / 180)) ** 2;
  const best = [...gaz].sort((a, b) => d(a) - d(b))[0];
  return best ? { status: 'OK', results: [result(best)] } : { status: 'ZERO_RESULTS', results: [] };
}

module.exports = { autocomplete, details, geocode };
