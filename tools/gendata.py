#!/usr/bin/env python3
"""Writes the game's data files and placeholder resources from readable sources.

Run from anywhere: python3 tools/gendata.py. It reads the id lists in conf/Texts.java,
conf/Images.java and R.java and writes (all committed):
  src/main/res/raw/{main,basic,campaign,pointer}   texts (util/Language.java)
  src/main/res/raw/<sound>.wav                       silent sounds (sound/Sound.java)
  src/main/assets/{hdpi,mdpi,ldpi}/gt, /c, /f        graphics tables (util/Gfx.java)
  src/main/assets/{hdpi,mdpi,ldpi}/i                 image package, one placeholder PNG per id
  src/main/assets/st, src/main/assets/mt             sound table, menu table (menu/Menu.java)
  src/main/res/drawable/*.png, res/layout/dialog_sound_settings.xml, res/menu/settings.xml
Art is plain placeholders: one solid shape per frame, colour by kind.
"""
import os
import re
import struct
import zlib

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
SRC = os.path.join(ROOT, 'src/main/java/com/hg/tattootycoon')
RES = os.path.join(ROOT, 'src/main/res')
ASSETS = os.path.join(ROOT, 'src/main/assets')


def read(path):
	with open(os.path.join(SRC, path)) as f:
		return f.read()


def write(path, data):
	os.makedirs(os.path.dirname(path), exist_ok=True)
	with open(path, 'wb' if isinstance(data, bytes) else 'w') as f:
		f.write(data)


# =====================================================================
# Texts: Language.loadTexts reads u16LE reserved, u8 encoding (0 = Latin-1),
# u16LE count N, N+1 u16LE offsets, then the string bytes.
# =====================================================================

TEXTS = {name: int(value, 16) for name, value in
         re.findall(r'int (\w+) = (0x[0-9A-Fa-f]+);', read('conf/Texts.java'))}
TEXT_FILES = ['main', 'basic', 'campaign', 'pointer']	# groups 0..3 (Config.MACROGROUP_RES_ID)

# Words that the plain name-to-words rule gets wrong or makes too long.
TEXT_OVERRIDES = {
	'APPNAME': 'Tattoo Tycoon', 'VENDOR': 'Example Studio', 'MOREGAMES_DEFAULT_URL': 'http://example.com',
	'HELP_GAMEPLAY_HANDYGAMES': 'Visit our other games', 'MENU_OK': 'OK', 'MENU_ON': 'on', 'MENU_OFF': 'off',
	'MENU_OPTIONS_SOUND': 'Sound', 'MENU_OPTIONS_SOUND_MUSIC': 'Music', 'MENU_OPTIONS_SOUND_SFX': 'Sound effects',
	'MENU_OPTIONS_SOUND_NONE': 'No sound', 'MENU_OPTIONS_SOUND_SFXMUSIC': 'Music and effects',
	'MENU_OPTIONS_VIBRATION': 'Vibration', 'MENU_OPTIONS_BACKLIGHT': 'Backlight', 'AD_PURCHASE': 'Remove ads',
	'MENU_START': 'Start game', 'MENU_CAMPAIGN': 'Campaign', 'MENU_FREE_GAME': 'Free game',
	'KEY_NUM_HASH': '#', 'KEY_NUM_STAR': '*', 'KEY_NAVKEY_CENTER': 'Centre key', 'KEY_NAVKEYS': 'Arrow keys',
	'TATTOO_MESSAGE_AUTSCH': 'Ouch!', 'TTUTORIAL_01': 'Tutorial hint 1', 'TTUTORIAL_02': 'Tutorial hint 2',
	'TTUTORIAL_03': 'Tutorial hint 3', 'TTUTORIAL_04': 'Tutorial hint 4', 'AREA_NAME_01': 'Training area',
	'MENU_ASK_TUTORIAL': 'Play the tutorial first?', 'MENU_ACTIVATE_SOUND': 'Turn the sound on?',
	'MENU_CLOSE_QUESTION': 'Save before closing?', 'MENU_CLOSE_QUESTION_TRAINING': 'Leave the training?',
	'MENU_CONFIRM_RESTART_AREA': 'Restart this area?', 'HIGHSCORE_DELETE_QUESTION': 'Delete all highscores?',
	'MENU_EXIT_QUESTION': 'Really exit the game?', 'MENU_PLEASE_WAIT': 'Please wait...', 'LEVELBRIEFING_CHAR_GEN': 'Create your character', 'PAUSE_PRESSKEY': 'Press a key to continue',
}


def text_for(name):
	"""A few readable words from a constant name, e.g. MENU_START_GAME -> 'Start game'."""
	if name in TEXT_OVERRIDES:
		return TEXT_OVERRIDES[name]
	m = re.match(r'(POINTER_)?LEVELBRIEFING_(\d\d)_(\d\d)(_NOROTATION)?$', name)
	if m:	# area 01 is the training area 0
		area = int(m.group(2)) - 1
		return '%s, level %d briefing: reach the goals shown here.' % ('Area %d' % area if area else 'Training', int(m.group(3)))
	m = re.match(r'AREA_NAME_(\d\d)$', name)
	if m:
		return 'Area %d' % (int(m.group(1)) - 1)
	m = re.match(r'KEY_(NUM|NAVKEY|SOFTKEY)_(\w+)$', name)
	if m:
		return m.group(2).capitalize() + ('' if m.group(1) == 'NUM' else ' key' if m.group(1) == 'NAVKEY' else ' softkey')
	words = name
	for prefix in ('POINTER_', 'MENU_', 'HELP_', 'OBJECT_MESSAGE_', 'OBJECT_'):
		if words.startswith(prefix) and words != prefix + 'TXT':
			words = words[len(prefix):]
	question = words.endswith('_QUESTION') or '_QUESTION_' in words
	words = [w for w in words.split('_') if w != 'QUESTION']
	words = [str(int(w)) if w.isdigit() else 'text' if w == 'TXT' else w.lower() for w in words]
	text = ' '.join(words)
	text = text[0].upper() + text[1:]
	return text + '?' if question else text


def write_texts():
	groups = [{} for _ in TEXT_FILES]
	for name, value in TEXTS.items():
		group = value >> 16
		if group < len(groups):
			groups[group][value & 0xFFFF] = text_for(name).encode('latin-1')
	for group, entries in enumerate(groups):
		count = max(entries) + 1
		strings = [entries.get(i, b'') for i in range(count)]
		offsets, pos = [], 0
		for s in strings:
			offsets.append(pos)
			pos += len(s)
		offsets.append(pos)
		data = struct.pack('<HBH', 0, 0, count) + struct.pack('<%dH' % len(offsets), *offsets) + b''.join(strings)
		write(os.path.join(RES, 'raw', TEXT_FILES[group]), data)


# =====================================================================
# PNG placeholders: RGBA canvas, solid shapes, a 3x5 pixel font for digits and button words
# =====================================================================

def png(w, h, px):
	raw = b''.join(b'\0' + bytes(px[y * w * 4:(y + 1) * w * 4]) for y in range(h))

	def chunk(kind, body):
		return struct.pack('>I', len(body)) + kind + body + struct.pack('>I', zlib.crc32(kind + body) & 0xFFFFFFFF)
	return (b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', w, h, 8, 6, 0, 0, 0))
	        + chunk(b'IDAT', zlib.compress(raw, 9)) + chunk(b'IEND', b''))


class Canvas:
	def __init__(self, w, h, background=None):
		self.w, self.h = w, h
		self.px = bytearray(w * h * 4)
		if background is not None:
			self.shape('rect', 0, 0, w, h, background)

	def put(self, x, y, rgb):
		if 0 <= x < self.w and 0 <= y < self.h:
			self.px[(y * self.w + x) * 4:(y * self.w + x) * 4 + 4] = bytes(((rgb >> 16) & 255, (rgb >> 8) & 255, rgb & 255, 255))

	def shape(self, kind, x, y, w, h, rgb):
		"""Fills one solid shape ('rect', 'ellipse', 'diamond', 'top' = upper third or 'bottom' = lower 3/5) in the box."""
		for j in range(h):
			for i in range(w):
				u, v = (i + 0.5) / w * 2 - 1, (j + 0.5) / h * 2 - 1
				if (kind == 'rect' or (kind == 'ellipse' and u * u + v * v <= 1)
				        or (kind == 'diamond' and abs(u) + abs(v) <= 1) or (kind == 'top' and v <= -0.3) or (kind == 'bottom' and v >= -0.2)):
					self.put(x + i, y + j, rgb)

	def text(self, s, x, y, scale, rgb):
		for n, ch in enumerate(s):
			rows = FONT.get(ch, '00000')
			for j, row in enumerate(rows):
				for i in range(3):
					if int(row) & (4 >> i):
						for dy in range(scale):
							for dx in range(scale):
								self.put(x + (n * 4 + i) * scale + dx, y + j * scale + dy, rgb)

	def centred_text(self, s, x, y, w, h, rgb):
		scale = max(1, min((w - 2) // (len(s) * 4 - 1), (h - 2) // 5))
		self.text(s, x + (w - (len(s) * 4 - 1) * scale) // 2, y + (h - 5 * scale) // 2, scale, rgb)

	def png(self):
		return png(self.w, self.h, self.px)


# 3x5 glyphs, one octal digit per row (4 = left pixel, 1 = right pixel)
FONT = {
	'0': '75557', '1': '26227', '2': '71747', '3': '71317', '4': '55711', '5': '74717', '6': '74757',
	'7': '71122', '8': '75757', '9': '75717', '-': '00700', '+': '02720', ' ': '00000',
	'A': '25755', 'B': '65656', 'C': '34443', 'D': '65556', 'E': '74647', 'F': '74644', 'G': '34553',
	'H': '55755', 'I': '72227', 'K': '55655', 'L': '44447', 'M': '57755', 'N': '65555', 'O': '25552',
	'P': '65644', 'R': '65655', 'S': '34216', 'T': '72222', 'U': '55557', 'V': '55552', 'W': '55775',
	'X': '55255', 'Y': '55222',
}


def shade(rgb, k):
	"""Lighter (k > 0) or darker (k < 0) variant of a colour, so neighbouring frames differ."""
	return sum(max(0, min(255, int(((rgb >> s) & 255) * (1 + 0.18 * k)))) << s for s in (16, 8, 0))


# =====================================================================
# Image table: one entry per id in conf/Images.java, with the frame grid the drawing code uses.
# Sizes are in base units (ldpi pixels; code positions use units * SCALE / 4).
# =====================================================================

IMAGE_NAMES = {int(v): n for n, v in re.findall(r'int (\w+) = (\d+);', read('conf/Images.java')) if n != 'NUM_PSX_IMAGES'}
IMAGE_COUNT = 371	# ids 0..370 come from the package; Gfx adds 371..374 from drawables

# colours by kind
MENU, PAPER, SELECT, DARKRED = 0xF0D060, 0xF8EED8, 0xF0B050, 0x9A1A1E
HUD, HUDBOX, DIGIT, ICON = 0x2E3A4A, 0x6C7A8C, 0xFFE040, 0xE07820
FLOOR, OUTDOOR, WALL, DOOR, OBJECT = 0x9C9C9C, 0x6AA84F, 0xC8A878, 0x8B5A2B, 0x3C9E5A
SKIN, HAIR, TORSO, LEGS = 0xF0C090, 0x4A2A10, 0xC03030, 0x304890
MINIGAME, TATTOO, MARKER = 0x7A50C0, 0x202060, 0x40E0E0

# (first id, last id, columns, rows, frame width, frame height, shape, colour, groups)
# groups: 1 menu, 2 game, 4 rooms, 8 characters, 16 HUD (Game.onLoad requests them)
IMAGES = [
	(0, 0, 1, 1, 200, 40, 'bottom', MENU, 1),	# MENU_LOGO: banner; its upper part stays clear for the menu title drawn under it
	(1, 1, 1, 1, 24, 24, 'ellipse', 0xFFFFFF, 1),	# MENU_LOGO_SKULL
	(2, 2, 11, 1, 12, 12, 'ellipse', 0x2060C0, 1),	# MENU_ICONS: softkey icons 0..10 (MenuDef.ICON_*), arrows 5..8
	(3, 3, 2, 1, 10, 10, 'signs', 0x2060C0, 1),	# MENU_SWITCH: checkbox on (+) / off (-)
	(4, 4, 3, 1, 8, 8, 'rect', 0x805020, 1),	# HUD_PUSH_BAR: slider bar start / middle / end
	(5, 5, 1, 1, 6, 10, 'rect', 0xC02020, 1),	# HUD_PUSH_POINTER: slider knob
	(6, 6, 1, 1, 8, 16, 'rect', PAPER, 1),	# HUD_MENU_TOP_1..4: top row of the notepad (left, big, small, right)
	(7, 7, 1, 1, 32, 16, 'rect', PAPER, 1),
	(8, 8, 1, 1, 8, 16, 'rect', PAPER, 1),
	(9, 9, 1, 1, 8, 16, 'rect', PAPER, 1),
	(10, 10, 3, 3, 4, 4, 'tiles', SELECT, 1),	# MENU_SELECTOR: 3x3 tiled box behind the selected button
	(11, 11, 4, 1, 32, 32, 'rect', DARKRED, 1),	# MENU_TATTOO: animated background tiles, frames 0..3
	(12, 12, 3, 1, 8, 8, 'rect', 0x30A030, 16),	# LOADING: tiled progress bar
	(13, 18, 10, 1, 16, 16, 'ellipse', ICON, 2),	# ICONS_*: shop / action (6) / employee skill (4) icons
	(19, 19, 10, 1, 8, 8, 'ellipse', ICON, 2),	# ICONS_CONVERSATION_SMALL: category 0..3, five in a row
	(20, 23, 10, 1, 16, 16, 'ellipse', ICON, 2),	# seats, sex (0/1), trophies, categories (0..5)
	(24, 24, 2, 1, 8, 8, 'ellipse', 0x30A030, 2),	# ICONS_MONEY_TIME
	(25, 25, 4, 1, 16, 14, 'ellipse', 0xFFFFFF, 2),	# THINK_BUBBLES: frame = emoticon / 100
	(26, 26, 5, 3, 12, 12, 'ellipse', 0xE0C000, 2),	# EMOTICONS: frame = emoticon % 100 (0..4, 16..20, 32..36)
	(27, 27, 11, 1, 6, 8, 'digits', TATTOO, 2),	# FONT_MINIGAME: digits 0..9, 10 = minus
	(28, 28, 1, 1, 12, 12, 'rect', 0x606060, 2),	# TATTOO_MACHINE
	(29, 29, 1, 1, 8, 10, 'rect', MINIGAME, 2),	# minigame frame parts
	(30, 34, 1, 1, 10, 12, 'rect', MINIGAME, 2),
	(35, 35, 1, 1, 8, 12, 'rect', MINIGAME, 2),
	(36, 39, 1, 1, 10, 12, 'rect', MINIGAME, 2),
	(40, 40, 1, 1, 8, 12, 'rect', MINIGAME, 2),
	(41, 41, 1, 1, 10, 12, 'rect', MINIGAME, 2),
	(42, 42, 1, 1, 12, 16, 'rect', 0x606060, 2),
	(43, 43, 1, 1, 8, 8, 'rect', 0xA080E0, 2),
	(44, 45, 1, 1, 16, 16, 'ellipse', 0xE04040, 2),
	(46, 47, 8, 1, 12, 12, 'ellipse', 0x20A0E0, 2),	# MINIGAME_TATTOO_TYPE / _VIOLETT: icon per category
	(48, 68, 1, 1, 32, 32, 'ellipse', TATTOO, 2),	# TATTOO_*: one frame each
	(69, 71, 3, 1, 16, 16, 'ellipse', 0x8080FF, 2),	# TECH_*: three frames each
	(72, 73, 1, 1, 16, 10, 'rect', 0x30C030, 2),	# PRICETAG_GREEN / _RED
	(74, 74, 7, 1, 8, 8, 'ellipse', 0xFFFF80, 2),	# FX_TATTOO: sparkle frames 0..6
	(75, 75, 1, 1, 8, 8, 'diamond', 0xFFD000, 2),	# STAR
	(76, 86, 6, 1, 16, 56, 'rect', WALL, 4),	# WALL_01..09, EXIT, X: frames 0..5 (north walls are mirrored)
	(87, 99, 4, 1, 16, 56, 'rect', DOOR, 4),	# WALL_PASSAGE_*: door frames 0..3
	(100, 110, 6, 1, 16, 56, 'rect', WALL, 4),	# *_INV copies
	(111, 123, 4, 1, 16, 56, 'rect', DOOR, 4),
	(124, 239, 5, 1, 16, 40, 'rect', OBJECT, 4),	# objects (+ _INV): up to 5 slices for a 2x3 footprint
	(240, 252, 1, 1, 64, 32, 'diamond', FLOOR, 4),	# FLOOR_*: one double-size tile covering 2x2 fields
	(253, 253, 5, 4, 32, 16, 'diamond', OUTDOOR, 4),	# OUTSIDE_SET_1: frame = (v % 5) + (v / 5) * 16
	(254, 256, 1, 1, 32, 16, 'diamond', MARKER, 4),	# FLOOR_SELECTOR_*
	(257, 258, 1, 1, 16, 8, 'diamond', 0xFF4040, 4),	# CURSOR_SELECTOR(_RED)
	(259, 259, 1, 1, 8, 8, 'diamond', 0xFF4040, 4),	# OBJECT_SELECTOR arrow
	(260, 263, 12, 1, 16, 16, 'top', HAIR, 8),	# *_HAIR_*: one frame per hair style 1..12
	(264, 267, 4, 1, 16, 16, 'ellipse', SKIN, 8),	# *_HEAD_*: one frame per face
	(268, 287, 6, 1, 16, 16, 'rect', TORSO, 8),	# *_TORSO_*: walk frames 0..4, 5 = sitting
	(288, 299, 6, 1, 16, 12, 'rect', LEGS, 8),	# *_LEGS_*
	(300, 303, 12, 1, 16, 16, 'top', HAIR, 8),	# *_INV copies of the people parts
	(304, 307, 4, 1, 16, 16, 'ellipse', SKIN, 8),
	(308, 327, 6, 1, 16, 16, 'rect', TORSO, 8),
	(328, 339, 6, 1, 16, 12, 'rect', LEGS, 8),
	(340, 343, 3, 3, 6, 6, 'tiles', 0x8C6A3C, 16),	# HUD_INFOBOX*: 3x3 tiled boxes
	(344, 345, 1, 1, 32, 32, 'rect', HUDBOX, 16),	# HUD_ICON_FREE_(UN)SELECTED
	(346, 346, 1, 1, 16, 4, 'rect', HUD, 16),	# HUD_ICON_EMPLOYEE_SKILL
	(347, 347, 1, 1, 12, 4, 'rect', 0x30C030, 16),	# HUD_ICON_EMPLOYEE_SKILL_FILL
	(348, 349, 3, 3, 6, 6, 'tiles', HUDBOX, 16),	# HUD_ICON_BIG_*: tiled boxes
	(350, 351, 1, 1, 32, 36, 'rect', HUDBOX, 16),	# HUD_ICON_HORIZONTAL_*
	(352, 353, 1, 1, 32, 32, 'rect', HUDBOX, 16),	# HUD_ICON_VERTICAL_*
	(354, 354, 1, 1, 200, 22, 'rect', HUD, 16),	# HUD_TOP
	(355, 355, 1, 1, 16, 22, 'rect', HUD, 16),	# HUD_TOP_FILL
	(356, 356, 1, 1, 12, 12, 'ellipse', 0xFFD000, 16),	# HUD_TOP_DAY_FILL
	(357, 358, 1, 1, 40, 16, 'rect', HUDBOX, 16),	# HUD_TOP_EXTRABOX_*
	(359, 359, 11, 1, 6, 8, 'digits', DIGIT, 16),	# FONT_01
	(360, 360, 2, 1, 6, 8, 'signs', DIGIT, 16),	# FONT_01_EXTRA: plus, minus
	(361, 361, 11, 1, 6, 8, 'digits', 0xFFFFFF, 16),	# FONT_02
	(362, 362, 1, 1, 8, 16, 'rect', PAPER, 16),	# HUD_BLOCK_*: notepad rows (left, big, small, right)
	(363, 363, 1, 1, 32, 16, 'rect', PAPER, 16),
	(364, 365, 1, 1, 8, 16, 'rect', PAPER, 16),
	(366, 366, 1, 1, 8, 16, 'rect', PAPER, 16),
	(367, 367, 1, 1, 32, 16, 'rect', PAPER, 16),
	(368, 369, 1, 1, 8, 16, 'rect', PAPER, 16),
	(370, 370, 6, 1, 16, 16, 'ellipse', ICON, 16),	# HUD_BLOCK_ITEMS: info box icons 0..5
]
DENSITIES = {'ldpi': 1.0, 'mdpi': 1.5, 'hdpi': 2.25}	# Config.SCALE 4, 6, 9 over 4


def image_specs():
	specs = {}
	for first, last, cols, rows, w, h, kind, rgb, groups in IMAGES:
		for i in range(first, last + 1):
			specs[i] = (cols, rows, w, h, kind, rgb if kind == 'digits' else shade(rgb, (i - first) % 3 - 1), groups)
	assert sorted(specs) == list(range(IMAGE_COUNT)) == sorted(IMAGE_NAMES)[:IMAGE_COUNT]
	return specs


def image_png(spec, factor):
	cols, rows, w, h, kind, rgb, _ = spec
	fw, fh = max(1, round(w * factor)), max(1, round(h * factor))
	c = Canvas(fw * cols, fh * rows)
	for row in range(rows):
		for col in range(cols):
			x, y, frame = col * fw, row * fh, row * cols + col
			if kind == 'tiles':	# border frames plain, the centre frame lighter
				c.shape('rect', x, y, fw, fh, shade(rgb, 2) if (col, row) == (1, 1) else rgb)
			elif kind in ('digits', 'signs'):
				c.centred_text(('0123456789-' if kind == 'digits' else '+-')[frame], x, y, fw, fh, rgb)
			else:
				m = 1 if min(fw, fh) >= 8 and kind != 'diamond' else 0
				c.shape(kind, x + m, y + m, fw - 2 * m, fh - 2 * m, shade(rgb, frame % 2))
	return c.png()


def gt_file(chunks):
	body = struct.pack('>hh', 0x4754, 0x0501)
	for chunk_id, data in chunks:
		body += struct.pack('>HH', chunk_id, len(data)) + data
	return body + struct.pack('>h', -1)


def write_graphics():
	specs = image_specs()
	table = struct.pack('>h', IMAGE_COUNT)
	for i in range(IMAGE_COUNT):
		cols, rows, _, _, _, _, groups = specs[i]
		# logo and skull are centred (TOP|HCENTER), the softkey icons sit on the bottom edge (BOTTOM|LEFT), the rest TOP|LEFT
		anchor = 17 if i in (0, 1) else 36 if i == 2 else 20
		table += struct.pack('>bbBbhhhH', 0, 0, cols << 4 | rows, anchor, 0, 0, groups, 0)	# flag, png, frames, ..., empty UTF
	for density, factor in DENSITIES.items():
		write(os.path.join(ASSETS, density, 'gt'), gt_file([(0x4954, table)]))
		package = b''
		for i in range(IMAGE_COUNT):
			data = image_png(specs[i], factor)
			assert len(data) < 65536
			package += struct.pack('>hH', i, len(data)) + data
		write(os.path.join(ASSETS, density, 'i'), package)
	write(os.path.join(ASSETS, 'c'), gt_file([(0x434F, struct.pack('>h', len(COLORS)) + b''.join(struct.pack('>I', 0xFF000000 | c) for c in COLORS))]))
	write(os.path.join(ASSETS, 'f'), gt_file([(0x464E, struct.pack('>h', len(FONTS)) + b''.join(struct.pack('>bbbbb', *f) for f in FONTS))]))


# conf/Colors.java ids 0..21; menu text is dark on the cream notepad, titles dark on the light logo banner
COLORS = [
	0xFFFFFF, 0xFFFFFF, 0xFFFFFF, 0xFFFFFF, 0xFFFFFF,	# 0..4 splash backgrounds
	0x3A2A10, 0xFFFFFF, 0x8A1010, 0xFFFFFF,	# 5..8 split-header text / effect, selected text / effect
	0x870D11,	# 9 menu background
	0xFFFFFF, 0x3A0A00,	# 10 title text (light), 11 title effect (dark; main colour of the headline)
	0xF5E6C8, 0x2A1A0A, 0xFFFFFF,	# 12 item background, 13 item text, 14 item text effect
	0xF0B050, 0x200800, 0x8A1010,	# 15 selected background, 16 button text, 17 selected text effect
	0x805020, 0xC8A060, 0xC02020,	# 18..20 slider terminator, bar, current bar
	0x8C8070,	# 21 disabled item text
]
# conf/Fonts.java ids 0..6: def (-1 default, else face 0x40 proportional | size 8 small, 0 medium,
# 16 large | style 1 bold), offX, offY, extra height, height (-1 = the font's own)
FONTS = [(-1, 0, 0, 0, -1), (0x48, 0, 0, 0, -1), (0x49, 0, 0, 0, -1), (0x40, 0, 0, 0, -1),
         (0x41, 0, 0, 0, -1), (0x50, 0, 0, 0, -1), (0x51, 0, 0, 0, -1)]


# =====================================================================
# Sounds: /st (Sound.readSoundTable) and silent WAVs for every R.raw sound
# =====================================================================

MUSIC, SFX, LOOP, PREFETCH = 0x10, 0x20, 0x08, 0x01
# conf/Sounds.java ids 0..24: (flags, priority, group (conf/SoundGroup), volume option 4 music / 5 sfx)
# (7..15 in-game effects, 10 and 16..24 minigame effects); each music group stays contiguous.
SOUNDS = [(MUSIC, 0, 0, 4), (MUSIC | LOOP, 0, 1, 4)] + [(MUSIC | LOOP, 0, 2, 4)] * 4 + [(MUSIC | LOOP, 0, 3, 4)] \
	+ [(SFX | PREFETCH, 5, 5 if i == 10 or i >= 16 else 4, 5) for i in range(7, 25)]
WAV_TYPE = 6	# Sound.FILE_TYPE_WAV
# next sound: the intro (played by Game.onStartApplication; the main menu skips its music the first
# time) leads into the menu loop
NEXT = {0: 1}


def silent_wav(seconds=0.1, rate=8000):
	n = int(seconds * rate)
	return (b'RIFF' + struct.pack('<I', 36 + n) + b'WAVEfmt ' + struct.pack('<IHHIIHH', 16, 1, 1, rate, rate, 1, 8)
	        + b'data' + struct.pack('<I', n) + b'\x80' * n)


def write_sounds():
	assert len(SOUNDS) == 25
	data = struct.pack('>h', len(SOUNDS))
	for i, (flags, priority, group, volume) in enumerate(SOUNDS):
		data += struct.pack('>bbbbbibb', flags, WAV_TYPE, priority, group, NEXT.get(i, -1), 100, volume, -1)
	write(os.path.join(ASSETS, 'st'), data)
	raw = re.search(r'class raw \{(.*?)\}', read('R.java'), re.S).group(1)
	for name in re.findall(r'int (\w+) =', raw):
		if name not in TEXT_FILES:
			write(os.path.join(RES, 'raw', name + '.wav'), silent_wav())


# =====================================================================
# Menu table /mt (Menu.readMenuTable): per state a style and items; per item
# s8 length (3 + attributes), u8 type, s32 attributes. Commands (HG.handleCommand):
# 0x4000|m set menu state, 0x5000|m push menu, 0x1002 save options, 0x1003 cancel options,
# 0x1004 exit, 0x1005 back; others go to Game.onCommand (2 start area, 4 quit, 5 save and quit,
# 7 save, 8 load, 9..11 cheats, 12 restart, 13 clear highscore, 14 remove ads, 17/18 sound on/off).
# =====================================================================

SET, PUSH, SAVE_OPTIONS, CANCEL_OPTIONS, EXIT, BACK = 0x4000, 0x5000, 0x1002, 0x1003, 0x1004, 0x1005
DEFAULT, POPUP, CATALOGUE, INTRO = 1, 3, 2, 4
ICON_CANCEL, ICON_OK, ICON_BACK, ICON_DELETE, ICON_EXIT = 0, 1, 2, 3, 4
CENTRE = 17	# TOP | HCENTER


def headline(text):
	return (1, TEXTS[text])


def button(text, command, param=0):
	return (201, TEXTS[text] if isinstance(text, str) else text, command, param)


def label(text):
	return (102, TEXTS[text], CENTRE)


def picture(image, frame, text):
	return (105, image, frame, TEXTS[text])


def checkbox(text, option):
	return (204, TEXTS[text], 0, option, 1, 0)


def slider(option):
	return (205, 0, 100, 0, option, 10, 0)


def keys(text, key):
	return (103, TEXTS[text], CENTRE, key)


SPACE = (106, 10)

MENUS = [
	(DEFAULT, [	# 0 MAIN; item 2 is removed unless remove-ads can be bought (MenuImpl)
		button('MENU_START', SET | 1), button('MENU_OPTIONS', SET | 12), button('AD_PURCHASE', 14),
		button('MENU_HELP', SET | 15), button('MENU_HIGHSCORE', SET | 13), button('MENU_INFO', SET | 23),
		button('MENU_EXIT', SET | 27), (3, ICON_EXIT, EXIT, 0)]),
	(DEFAULT, [headline('MENU_START'),	# 1 START_GAME; MenuImpl swaps items for players without saves
		button('MENU_CAMPAIGN', SET | 2), button('MENU_FREE_GAME', SET | 5)]),
	(DEFAULT, [headline('MENU_CAMPAIGN'),	# 2 START_CAMPAIGN; item 0 becomes a direct load with one save
		button('MENU_CONTINUE_CAMPAIGN', SET | 3), button('MENU_START_CAMPAIGN', SET | 4)]),
	(DEFAULT, [headline('MENU_CONTINUE_CAMPAIGN'),	# 3 CONTINUE_CAMPAIGN: both campaign saves exist
		button('MENU_CAMPAIGN_SAVEGAME', 8, 1), button('MENU_CAMPAIGN_AUTOSAVE', 8, 2)]),
	(DEFAULT, [headline('MENU_TUTORIAL'), label('MENU_ASK_TUTORIAL'), SPACE,	# 4 ASK_TUTORIAL
		button('MENU_YES', 2, 100), button('MENU_NO', 2, 101)]),
	(DEFAULT, [headline('MENU_FREE_GAME'),	# 5 FREE_GAME
		button('MENU_CONTINUE_FREE_GAME', 8, 0), button('MENU_START_FREE_GAME', SET | 6)]),
	(DEFAULT, [headline('MENU_START_FREE_GAME')]	# 6 AREA_SELECT: item i starts free area i + 1
		+ [button('AREA_NAME_%02d' % (area + 1), 2, area) for area in range(1, 7)]),
	(DEFAULT, [headline('PAUSE'),	# 7 IGM; MenuImpl removes load/save in the tutorial and item 1 without saves
		button('MENU_RESUME', BACK), button('MENU_LOAD_GAME', SET | 9), button('MENU_SAVE_GAME', SET | 10),
		button('MENU_RESTART_AREA', PUSH | 26), button('MENU_CLOSE', PUSH | 24), button('MENU_HELP', SET | 15),
		button('MENU_OPTIONS', SET | 12)]),
	(POPUP, [	# 8 IGM_CHEAT (clicks close the popup first)
		button('MENU_CHEAT_ADD_CASH', 9), button('MENU_CHEAT_ALL_LEVELS', 10), button('MENU_CHEAT_WIN_MISSION', 11),
		button('MENU_BACK', BACK)]),
	(DEFAULT, [headline('MENU_LOAD_GAME'),	# 9 LOAD_GAME (campaign with both saves)
		button('MENU_LOAD_GAME_CAMPAIGN', 8, 1), button('MENU_LOAD_GAME_AUTO', 8, 2)]),
	(DEFAULT, [headline('MENU_SAVE_GAME'),	# 10 SAVE_GAME: 99 = slot of the current mode, then back
		button('MENU_SAVE_GAME', 7, 99), button('MENU_BACK', BACK)]),
	(INTRO, [label('MENU_ACTIVATE_SOUND'), SPACE,	# 11 ASK_SOUND
		button('MENU_YES', 17), button('MENU_NO', 18)]),
	(DEFAULT, [headline('MENU_OPTIONS'),	# 12 OPTIONS: conf/Options 1 music, 2 sfx, 4/5 volumes, 6 vibration, 7 backlight
		checkbox('MENU_OPTIONS_SOUND_MUSIC', 1), slider(4), checkbox('MENU_OPTIONS_SOUND_SFX', 2), slider(5),
		checkbox('MENU_OPTIONS_VIBRATION', 6), checkbox('MENU_OPTIONS_BACKLIGHT', 7),
		(2, ICON_OK, SAVE_OPTIONS, 0), (3, ICON_CANCEL, CANCEL_OPTIONS, 0)]),
	(DEFAULT, [headline('MENU_HIGHSCORE')]),	# 13 HIGHSCORE: filled by MenuImpl, accept pushes 14
	(POPUP, [label('HIGHSCORE_DELETE_QUESTION'), SPACE,	# 14 CONFIRM_CLEAR_HIGHSCORE
		button('MENU_YES', 13), button('MENU_NO', BACK)]),
	(DEFAULT, [headline('MENU_HELP')]	# 15 HELP: pages 16..22
		+ [button(page, SET | state) for state, page in enumerate(['HELP_GAMEPLAY', 'HELP_CONTROLS', 'HELP_OBJECTS',
			'HELP_SYMBOLS', 'HELP_EMPLOYEES', 'HELP_CONVERSATION', 'HELP_TATTOOS'], 16)]),
	(DEFAULT, [headline('HELP_GAMEPLAY'), label('HELP_GAMEPLAY_TXT'), label('HELP_GAMEPLAY_CAMPAIGN'),	# 16
		label('HELP_GAMEPLAY_FREE_GAME'), label('HELP_MINIGAMES'), label('HELP_MINIGAMES_TXT'),
		label('HELP_GAMEPLAY_HANDYGAMES')]),
	(DEFAULT, [headline('HELP_CONTROLS')]	# 17: touch hints, then keys (Config.KEYHANDLER_KEY_DESC rows)
		+ [label('POINTER_HELP_CONTROLS_' + n) for n in ('MOVE', 'CONFIRM', 'CANCEL', 'BUY', 'ROTATE', 'MENU', 'SPEED', 'RESET')]
		+ [SPACE] + [keys('HELP_CONTROLS_' + n, k) for k, n in enumerate(('MOVE', 'ACTION', 'BUY', 'MENU', 'FIND', 'WALLS', 'PAUSE'))]),
	(DEFAULT, [headline('HELP_OBJECTS'), label('HELP_OBJECTS_TXT'), label('HELP_OBJECTS_TXT_01'),	# 18
		label('HELP_OBJECTS_TXT_02'), label('HELP_OBJECTS_CATEGORIES')]
		+ [picture(23, i, 'HELP_OBJECTS_CATEGORIES_%02d' % (i + 1)) for i in range(6)]),
	(DEFAULT, [headline('HELP_SYMBOLS'), label('HELP_SYMBOLS_TXT'), picture(25, 0, 'HELP_SYMBOLS_BUBBLES'),	# 19
		picture(26, 16, 'HELP_SYMBOLS_HAPPINESS'), picture(26, 16, 'HELP_SYMBOLS_HAPPY'), picture(26, 17, 'HELP_SYMBOLS_UNHAPPY'),
		picture(26, 2, 'HELP_SYMBOLS_HEAT'), label('HELP_SYMBOLS_HEAT_01'), label('HELP_SYMBOLS_HEAT_02'),
		picture(26, 3, 'HELP_SYMBOLS_TIREDNESS'), label('HELP_SYMBOLS_TIREDNESS_01'), label('HELP_SYMBOLS_TIREDNESS_02'),
		label('HELP_SYMBOLS_TIREDNESS_03'), picture(24, 0, 'HELP_SYMBOLS_MONEY'), label('HELP_SYMBOLS_MONEY_01'),
		label('HELP_SYMBOLS_MONEY_02'), label('HELP_SYMBOLS_MONEY_03'), picture(26, 0, 'HELP_SYMBOLS_TATTOO')]),
	(DEFAULT, [headline('HELP_EMPLOYEES'), label('HELP_EMPLOYEES_TXT'), label('HELP_EMPLOYEES_ENGAGE'),	# 20
		label('HELP_EMPLOYEES_STATES'), label('HELP_EMPLOYEES_IDLE'), label('HELP_EMPLOYEES_CONVERSATION'),
		label('HELP_EMPLOYEES_TATTOO'), label('HELP_EMPLOYEES_SUCCESS'), label('HELP_EMPLOYEES_FAIL')]
		+ sum([[picture(18, i, 'HELP_EMPLOYEES_SKILL_%02d' % (i + 1)), label('HELP_EMPLOYEES_SKILL_%02d_TXT' % (i + 1))]
			for i in range(4)], [])),
	(DEFAULT, [headline('HELP_CONVERSATION')] + [label('HELP_CONVERSATION_%02d' % i) for i in range(1, 7)]),	# 21
	(DEFAULT, [headline('HELP_TATTOOS'), label('HELP_TATTOOS_TXT')]	# 22
		+ [label('HELP_TATTOOS_RESEARCH_%02d' % i) for i in range(1, 5)]),
	(DEFAULT, [headline('MENU_INFO'), label('VENDOR'), label('APPNAME')]),	# 23 INFO: MenuImpl inserts (c) year at 0, version at 3
	(POPUP, [label('MENU_CLOSE_QUESTION'), SPACE,	# 24 CLOSE_GAME: yes saves and quits, no quits
		button('MENU_YES', 5), button('MENU_NO', 4), (3, ICON_BACK, BACK, 0)]),
	(POPUP, [label('MENU_CLOSE_QUESTION_TRAINING'), SPACE,	# 25 CLOSE_TRAINING
		button('MENU_YES', 4), button('MENU_NO', BACK)]),
	(POPUP, [label('MENU_CONFIRM_RESTART_AREA'), SPACE,	# 26 CONFIRM_RESTART_AREA
		button('MENU_YES', 12), button('MENU_NO', BACK)]),
	(DEFAULT, [headline('MENU_EXIT'), label('MENU_EXIT_QUESTION'), SPACE,	# 27 EXIT
		button('MENU_YES', EXIT), button('MENU_NO', BACK)]),
	(CATALOGUE, [headline('MENU_MOREGAMES'), button('MENU_BACK', BACK)]),	# 28 MOREGAMES_CATALOGUE (unused)
]


def write_menus():
	data = struct.pack('>b', len(MENUS))
	for style, items in MENUS:
		data += struct.pack('>bb', style, len(items))
		for item in items:
			data += struct.pack('>bB', len(item) + 2, item[0]) + b''.join(struct.pack('>i', a) for a in item[1:])
	write(os.path.join(ASSETS, 'mt'), data)


# =====================================================================
# Android resources
# =====================================================================

def drawable(w, h, shape, rgb, word=None, word_rgb=0xFFFFFF, frames=1):
	c = Canvas(w, h)
	fw = w // frames
	for f in range(frames):
		c.shape(shape, f * fw + 1, 1, fw - 2, h - 2, shade(rgb, f % 3 - 1) if frames > 1 else rgb)
	if word:
		c.centred_text(word, 2, h // 4, w - 4, h // 2, word_rgb)
	return c.png()


DRAWABLES = {
	's0': (240, 120, 'ellipse', 0x870D11),	# splash: word-free logo shape
	'banner': (320, 50, 'rect', 0x404040, 'AD'),
	'facebook_button': (48, 48, 'rect', 0x3B5998, 'LIKE'),
	'facebook_button_pressed': (48, 48, 'rect', 0x8BA0D0, 'LIKE', 0x202040),
	'hud_xperia_buttons': (96, 24, 'ellipse', 0x30A0A0, None, 0, 4),	# image 373: 4 frames
	'xperia_menu_logo_225': (225, 60, 'rect', MENU),	# image 374
	'scrollbar': (16, 24, 'rect', 0xC02020),
	'settings_sound_on': (48, 48, 'rect', 0x30A030, 'SOUND'),
	'settings_sound_off': (48, 48, 'rect', 0x808080, 'SOUND'),
	'settings_vibra_on': (48, 48, 'rect', 0x30A030, 'VIBRA'),
	'settings_vibra_off': (48, 48, 'rect', 0x808080, 'VIBRA'),
	'settings_backlight_on': (48, 48, 'rect', 0x30A030, 'LIGHT'),
	'settings_backlight_off': (48, 48, 'rect', 0x808080, 'LIGHT'),
	'settings_info': (48, 48, 'rect', 0x2060C0, 'INFO'),
	'icon': (48, 48, 'ellipse', 0x870D11),
	'icon_free': (48, 48, 'ellipse', 0x870D11, 'FREE'),
	'icon_xperia': (48, 48, 'diamond', 0x870D11),
	'icon_xperia_free': (48, 48, 'diamond', 0x870D11, 'FREE'),
	'moregames_button': (48, 48, 'rect', 0xE07820, 'PLAY'),	# the intro page's play button
}

LAYOUT = '''<?xml version="1.0" encoding="utf-8"?>
<!-- Sound settings dialog (Main.onPrepareDialog sets the texts, Settings.SoundDismissListener reads the values). -->
<LinearLayout xmlns:android="http://schemas.android.com/apk/res/android"
	android:layout_width="match_parent"
	android:layout_height="wrap_content"
	android:orientation="vertical"
	android:padding="8dp">
	<CheckBox android:id="@id/music_checkbox" android:layout_width="wrap_content" android:layout_height="wrap_content" />
	<SeekBar android:id="@id/music_volume" android:layout_width="match_parent" android:layout_height="wrap_content" android:max="100" />
	<CheckBox android:id="@id/sfx_checkbox" android:layout_width="wrap_content" android:layout_height="wrap_content" />
	<SeekBar android:id="@id/sfx_volume" android:layout_width="match_parent" android:layout_height="wrap_content" android:max="100" />
	<Button android:id="@id/sound_settings_ok" android:layout_width="wrap_content" android:layout_height="wrap_content"
		android:layout_gravity="center_horizontal" android:text="@string/T_INAPP_OK" />
</LinearLayout>
'''

SETTINGS_MENU = '''<?xml version="1.0" encoding="utf-8"?>
<!-- Options menu (util/Settings.java sets titles and on/off icons each time it opens). -->
<menu xmlns:android="http://schemas.android.com/apk/res/android">
	<item android:id="@id/settings_sound" android:icon="@drawable/settings_sound_on" android:title="Sound" />
	<item android:id="@id/settings_vibra" android:icon="@drawable/settings_vibra_on" android:title="Vibration" />
	<item android:id="@id/settings_light" android:icon="@drawable/settings_backlight_on" android:title="Backlight" />
	<item android:id="@id/settings_info" android:icon="@drawable/settings_info" android:title="Info" />
</menu>
'''


def write_android_resources():
	names = re.findall(r'int (\w+) =', re.search(r'class drawable \{(.*?)\}', read('R.java'), re.S).group(1))
	assert sorted(names) == sorted(DRAWABLES)
	for name, spec in DRAWABLES.items():
		write(os.path.join(RES, 'drawable', name + '.png'), drawable(*spec))
	write(os.path.join(RES, 'layout', 'dialog_sound_settings.xml'), LAYOUT)
	write(os.path.join(RES, 'menu', 'settings.xml'), SETTINGS_MENU)


if __name__ == '__main__':
	write_texts()
	write_graphics()
	write_sounds()
	write_menus()
	write_android_resources()
