-- The dictionary database shipped as the asset src/main/assets/font (a zip holding this
-- database as its one file); scripts/make-dictionary.sh remakes the asset from this file.
-- Tables and columns are those the app's SQL names. The first-run import adds table b_only
-- (every meaning, for Azerbaijani-side search) and the indexes itself.

-- Dictionary: English word, Azerbaijani meaning(s) separated by commas.
-- equi: the word's letters in upper case (lookup key); speciality 1: GRE word;
-- catgry: serial of its Category; add_update: -1 as shipped, 1 once the user edits it.
CREATE TABLE words (
    _id INTEGER PRIMARY KEY,
    word TEXT NOT NULL,
    meaning TEXT NOT NULL,
    equi TEXT,
    pos TEXT,
    definition TEXT,
    example TEXT,
    synonyms TEXT,
    antonyms TEXT,
    speciality INTEGER DEFAULT 0,
    catgry TEXT,
    add_update INTEGER DEFAULT -1
);

-- Phrases and idioms, searched after words.
CREATE TABLE second (_id INTEGER PRIMARY KEY, word TEXT NOT NULL, meaning TEXT NOT NULL);

-- Words the user added (exported with "user added/updated word").
CREATE TABLE EB (_id INTEGER PRIMARY KEY, word TEXT, meaning TEXT);

-- Word book and word-search topics, in the order of WordBookActivity's icons and colours.
CREATE TABLE Category (_id INTEGER PRIMARY KEY, serial INTEGER, word TEXT, meaning TEXT);

CREATE TABLE quotes (_id INTEGER PRIMARY KEY, quote TEXT, author TEXT, bookmark INTEGER DEFAULT 0);

-- History, favorites and the word-of-the-day log.
CREATE TABLE wn_history_new (_id INTEGER PRIMARY KEY, word TEXT, b_meaning TEXT, ins_time INTEGER);
CREATE TABLE wn_lwp_new (_id INTEGER PRIMARY KEY, word TEXT, b_meaning TEXT, ins_time INTEGER);
CREATE TABLE wn_word_of_day (_id INTEGER PRIMARY KEY, word TEXT, b_meaning TEXT, ins_time INTEGER);

-- Players and the scores of the word games.
CREATE TABLE usertbl (_id INTEGER PRIMARY KEY, name TEXT);
CREATE TABLE wrd_matching (_id INTEGER PRIMARY KEY, user_id INTEGER, time INTEGER, score INTEGER, level INTEGER,
    duration INTEGER, total INTEGER, found INTEGER, status TEXT);
CREATE TABLE wrd_search (_id INTEGER PRIMARY KEY, user_id INTEGER, time INTEGER, topic INTEGER DEFAULT 0,
    difficult_level INTEGER, duration INTEGER, help_enabled INTEGER, number_of_word INTEGER);

-- Saved translations.
CREATE TABLE tbl_translation (_id INTEGER PRIMARY KEY, lang1 TEXT, sent1 TEXT, lang2 TEXT, sent2 TEXT, ins_time INTEGER);

-- MD5 of every "word<TAB>meaning<LF>" of words in _id order; the script fills it in.
CREATE TABLE hash (value TEXT);

INSERT INTO Category (serial, word, meaning) VALUES
 (0, 'Education', 'Təhsil'), (1, 'Food', 'Yemək'), (2, 'Vegetables', 'Tərəvəzlər'), (3, 'Fish', 'Balıqlar'),
 (4, 'Grains', 'Taxıllar'), (5, 'Mathematics', 'Riyaziyyat'), (6, 'Shapes', 'Fiqurlar'), (7, 'Fruits', 'Meyvələr'),
 (8, 'Spices', 'Ədviyyatlar'), (9, 'Geography', 'Coğrafiya'), (10, 'Weather', 'Hava'), (11, 'Science', 'Elm'),
 (12, 'Government', 'Hökumət'), (13, 'Law', 'Hüquq'), (14, 'Measures', 'Ölçülər'), (15, 'Post office', 'Poçt'),
 (16, 'Trade and commerce', 'Ticarət'), (17, 'Calendar', 'Təqvim'), (18, 'Medicine', 'Tibb'), (19, 'Politics', 'Siyasət'),
 (20, 'War and weapons', 'Müharibə və silahlar'), (21, 'Man and woman', 'Kişi və qadın'), (22, 'Human body', 'İnsan bədəni'),
 (23, 'Nations', 'Millətlər'), (24, 'Human states', 'İnsanın halları'), (25, 'Religion', 'Din'), (26, 'Relatives', 'Qohumlar'),
 (27, 'Occupations', 'Peşələr'), (28, 'Diseases', 'Xəstəliklər'), (29, 'Birds', 'Quşlar'), (30, 'Insects', 'Həşəratlar'),
 (31, 'Reptiles', 'Sürünənlər'), (32, 'Animals', 'Heyvanlar'), (33, 'Young animals', 'Heyvan balaları'),
 (34, 'Animal sounds', 'Heyvan səsləri'), (35, 'Farming', 'Əkinçilik'), (36, 'Nature', 'Təbiət'), (37, 'Flowers', 'Çiçəklər'),
 (38, 'Trees', 'Ağaclar'), (39, 'Clothes', 'Geyim'), (40, 'Household things', 'Ev əşyaları'), (41, 'Home', 'Ev'),
 (42, 'Sports and games', 'İdman və oyunlar'), (43, 'Minerals and metals', 'Minerallar və metallar'), (44, 'Colours', 'Rənglər'),
 (45, 'Jewellery', 'Bəzək əşyaları'), (46, 'Music', 'Musiqi'), (47, 'Vehicles', 'Nəqliyyat vasitələri'),
 (48, 'School subjects', 'Dərs fənləri'), (49, 'Directions', 'İstiqamətlər'), (50, 'Days of the week', 'Həftənin günləri'),
 (51, 'Feelings', 'Hisslər'), (52, 'Office', 'İdarə'), (53, 'Banking', 'Bank işi'), (54, 'Sea', 'Dəniz'),
 (55, 'Physics', 'Fizika'), (56, 'Chemistry', 'Kimya'), (57, 'Botany', 'Botanika'), (58, 'Astronomy', 'Astronomiya'),
 (59, 'Health', 'Sağlamlıq');

INSERT INTO words (word, meaning, pos, example, synonyms, antonyms, catgry) VALUES
 ('go', 'getmək, yola düşmək', 'verb', 'We go to school every day.', 'leave, move', 'come, stay', NULL),
 ('come', 'gəlmək', 'verb', 'Come here, please.', 'arrive, approach', 'go, leave', NULL),
 ('good', 'yaxşı', 'adjective', 'She is a good teacher.', 'fine, nice', 'bad', NULL),
 ('bad', 'pis', 'adjective', 'The weather was bad yesterday.', 'poor, awful', 'good', NULL),
 ('big', 'böyük', 'adjective', 'They live in a big house.', 'large, huge', 'small', NULL),
 ('small', 'kiçik', 'adjective', 'I have a small dog.', 'little, tiny', 'big', NULL),
 ('friend', 'dost', 'noun', 'He is my best friend.', 'companion, mate', 'enemy', NULL),
 ('book', 'kitab', 'noun', 'I am reading a book.', NULL, NULL, '0'),
 ('school', 'məktəb', 'noun', 'The school is near our house.', NULL, NULL, '0'),
 ('teacher', 'müəllim', 'noun', 'Our teacher is from Baku.', 'tutor, instructor', 'student', '0'),
 ('student', 'tələbə, şagird', 'noun', 'She is a student at the university.', 'pupil, learner', 'teacher', '0'),
 ('bread', 'çörək', 'noun', 'Fresh bread smells good.', NULL, NULL, '1'),
 ('water', 'su', 'noun', 'Drink a glass of water.', NULL, NULL, '1'),
 ('meat', 'ət', 'noun', 'We cooked meat for dinner.', NULL, NULL, '1'),
 ('cheese', 'pendir', 'noun', 'Bread and cheese for breakfast.', NULL, NULL, '1'),
 ('potato', 'kartof', 'noun', NULL, NULL, NULL, '2'),
 ('onion', 'soğan', 'noun', NULL, NULL, NULL, '2'),
 ('tomato', 'pomidor', 'noun', NULL, NULL, NULL, '2'),
 ('carrot', 'kök', 'noun', NULL, NULL, NULL, '2'),
 ('apple', 'alma', 'noun', 'An apple a day keeps the doctor away.', NULL, NULL, '7'),
 ('pear', 'armud', 'noun', NULL, NULL, NULL, '7'),
 ('grape', 'üzüm', 'noun', NULL, NULL, NULL, '7'),
 ('pomegranate', 'nar', 'noun', 'Goychay is famous for its pomegranates.', NULL, NULL, '7'),
 ('rain', 'yağış', 'noun', 'The rain stopped in the evening.', 'shower', NULL, '10'),
 ('snow', 'qar', 'noun', 'The mountains are covered with snow.', NULL, NULL, '10'),
 ('wind', 'külək', 'noun', 'Baku is the city of winds.', 'breeze', NULL, '10'),
 ('sun', 'günəş', 'noun', 'The sun rises in the east.', NULL, NULL, '10'),
 ('head', 'baş', 'noun', NULL, NULL, NULL, '22'),
 ('hand', 'əl', 'noun', 'Raise your hand.', NULL, NULL, '22'),
 ('eye', 'göz', 'noun', NULL, NULL, NULL, '22'),
 ('heart', 'ürək', 'noun', NULL, NULL, NULL, '22'),
 ('mother', 'ana', 'noun', NULL, 'mom', 'father', '26'),
 ('father', 'ata', 'noun', NULL, 'dad', 'mother', '26'),
 ('brother', 'qardaş', 'noun', NULL, NULL, 'sister', '26'),
 ('sister', 'bacı', 'noun', NULL, NULL, 'brother', '26'),
 ('bird', 'quş', 'noun', 'A bird is singing in the tree.', NULL, NULL, '29'),
 ('dog', 'it', 'noun', NULL, NULL, NULL, '32'),
 ('cat', 'pişik', 'noun', NULL, NULL, NULL, '32'),
 ('horse', 'at', 'noun', 'The Karabakh horse is a famous breed.', NULL, NULL, '32'),
 ('house', 'ev', 'noun', 'Welcome to our house.', 'home', NULL, '41'),
 ('red', 'qırmızı', 'adjective', NULL, NULL, NULL, '44'),
 ('green', 'yaşıl', 'adjective', NULL, NULL, NULL, '44'),
 ('blue', 'mavi, göy', 'adjective', 'The sky is blue.', NULL, NULL, '44'),
 ('white', 'ağ', 'adjective', NULL, NULL, 'black', '44'),
 ('black', 'qara', 'adjective', NULL, NULL, 'white', '44'),
 ('car', 'avtomobil, maşın', 'noun', 'He drives a new car.', 'automobile', NULL, '47'),
 ('train', 'qatar', 'noun', 'The train leaves at nine.', NULL, NULL, '47'),
 ('north', 'şimal', 'noun', NULL, NULL, 'south', '49'),
 ('south', 'cənub', 'noun', NULL, NULL, 'north', '49'),
 ('Monday', 'bazar ertəsi', 'noun', NULL, NULL, NULL, '50'),
 ('Friday', 'cümə', 'noun', NULL, NULL, NULL, '50'),
 ('happy', 'xoşbəxt, şad', 'adjective', 'I am happy to see you.', 'glad, cheerful', 'sad', '51'),
 ('sad', 'kədərli, qəmgin', 'adjective', 'Why are you sad?', 'unhappy, sorrowful', 'happy', '51'),
 ('love', 'sevgi, məhəbbət', 'noun', 'Love of the homeland.', 'affection', 'hate', '51'),
 ('sea', 'dəniz', 'noun', 'The Caspian Sea is the largest lake in the world.', NULL, NULL, '54');

-- GRE words (speciality 1), with an English definition.
INSERT INTO words (word, meaning, pos, definition, synonyms, antonyms, speciality) VALUES
 ('abate', 'azalmaq, səngimək', 'verb', 'to become less intense or widespread', 'subside, lessen', 'intensify', 1),
 ('aberration', 'sapma, normadan kənara çıxma', 'noun', 'a departure from what is normal or expected', 'anomaly, deviation', 'norm', 1),
 ('benevolent', 'xeyirxah, mərhəmətli', 'adjective', 'well meaning and kindly', 'kind, charitable', 'malevolent', 1),
 ('candid', 'səmimi, açıq', 'adjective', 'truthful and straightforward; frank', 'frank, honest', 'evasive', 1),
 ('diligent', 'çalışqan, səyli', 'adjective', 'showing care and effort in one''s work', 'industrious, hardworking', 'lazy', 1),
 ('ephemeral', 'ötəri, keçici', 'adjective', 'lasting for a very short time', 'transient, fleeting', 'permanent', 1),
 ('frugal', 'qənaətcil', 'adjective', 'sparing or economical with money or food', 'thrifty, sparing', 'wasteful', 1),
 ('gregarious', 'ünsiyyətcil', 'adjective', 'fond of company; sociable', 'sociable, outgoing', 'reclusive', 1),
 ('laconic', 'lakonik, yığcam', 'adjective', 'using very few words', 'terse, concise', 'verbose', 1),
 ('meticulous', 'çox diqqətli, dəqiq', 'adjective', 'showing great attention to detail', 'careful, precise', 'careless', 1),
 ('obstinate', 'inadkar, tərs', 'adjective', 'stubbornly refusing to change one''s opinion', 'stubborn', 'flexible', 1),
 ('prudent', 'ehtiyatlı, uzaqgörən', 'adjective', 'acting with care and thought for the future', 'wise, cautious', 'reckless', 1),
 ('verbose', 'çoxsözlü, uzunçu', 'adjective', 'using more words than needed', 'wordy', 'laconic', 1),
 ('zealous', 'qeyrətli, həvəsli', 'adjective', 'having great energy or enthusiasm for a cause', 'fervent, eager', 'apathetic', 1);

-- More words of the word book's topics (catgry), and prepositions.
INSERT INTO words (word, meaning, pos, catgry) VALUES
 ('lesson', 'dərs', 'noun', '0'), ('exam', 'imtahan', 'noun', '0'),
 ('flour', 'un', 'noun', '1'), ('soup', 'şorba', 'noun', '1'), ('butter', 'kərə yağı', 'noun', '1'),
 ('cabbage', 'kələm', 'noun', '2'), ('cucumber', 'xiyar', 'noun', '2'),
 ('salmon', 'qızılbalıq, somon', 'noun', '3'), ('sturgeon', 'nərə balığı', 'noun', '3'), ('trout', 'alabalıq', 'noun', '3'),
 ('carp', 'sazan, çəki balığı', 'noun', '3'),
 ('wheat', 'buğda', 'noun', '4'), ('rice', 'düyü', 'noun', '4'), ('barley', 'arpa', 'noun', '4'), ('corn', 'qarğıdalı', 'noun', '4'),
 ('number', 'ədəd, rəqəm', 'noun', '5'), ('addition', 'toplama', 'noun', '5'), ('subtraction', 'çıxma', 'noun', '5'),
 ('equation', 'tənlik', 'noun', '5'), ('fraction', 'kəsr', 'noun', '5'),
 ('circle', 'dairə', 'noun', '6'), ('square', 'kvadrat', 'noun', '6'), ('triangle', 'üçbucaq', 'noun', '6'),
 ('rectangle', 'düzbucaqlı', 'noun', '6'),
 ('cherry', 'gilas, albalı', 'noun', '7'), ('apricot', 'ərik', 'noun', '7'),
 ('pepper', 'istiot', 'noun', '8'), ('cinnamon', 'darçın', 'noun', '8'), ('saffron', 'zəfəran', 'noun', '8'),
 ('ginger', 'zəncəfil', 'noun', '8'),
 ('mountain', 'dağ', 'noun', '9'), ('river', 'çay', 'noun', '9'), ('island', 'ada', 'noun', '9'), ('desert', 'səhra', 'noun', '9'),
 ('cloud', 'bulud', 'noun', '10'), ('storm', 'fırtına', 'noun', '10'),
 ('experiment', 'təcrübə, eksperiment', 'noun', '11'), ('theory', 'nəzəriyyə', 'noun', '11'),
 ('laboratory', 'laboratoriya', 'noun', '11'), ('energy', 'enerji', 'noun', '11'),
 ('president', 'prezident', 'noun', '12'), ('minister', 'nazir', 'noun', '12'), ('parliament', 'parlament', 'noun', '12'),
 ('ministry', 'nazirlik', 'noun', '12'),
 ('court', 'məhkəmə', 'noun', '13'), ('judge', 'hakim', 'noun', '13'), ('lawyer', 'vəkil', 'noun', '13'), ('crime', 'cinayət', 'noun', '13'),
 ('metre', 'metr', 'noun', '14'), ('kilogram', 'kiloqram', 'noun', '14'), ('litre', 'litr', 'noun', '14'), ('weight', 'çəki', 'noun', '14'),
 ('letter', 'məktub', 'noun', '15'), ('stamp', 'marka', 'noun', '15'), ('envelope', 'zərf', 'noun', '15'), ('mail', 'poçt', 'noun', '15'),
 ('price', 'qiymət', 'noun', '16'), ('market', 'bazar', 'noun', '16'), ('sale', 'satış', 'noun', '16'), ('customer', 'müştəri', 'noun', '16'),
 ('day', 'gün', 'noun', '17'), ('week', 'həftə', 'noun', '17'), ('month', 'ay', 'noun', '17'), ('year', 'il', 'noun', '17'),
 ('doctor', 'həkim', 'noun', '18'), ('medicine', 'dərman', 'noun', '18'), ('hospital', 'xəstəxana', 'noun', '18'), ('pill', 'həb', 'noun', '18'),
 ('election', 'seçki', 'noun', '19'), ('party', 'partiya', 'noun', '19'), ('vote', 'səs (seçkidə)', 'noun', '19'),
 ('democracy', 'demokratiya', 'noun', '19'),
 ('army', 'ordu', 'noun', '20'), ('soldier', 'əsgər', 'noun', '20'), ('sword', 'qılınc', 'noun', '20'), ('knight', 'cəngavər', 'noun', '20'),
 ('man', 'kişi', 'noun', '21'), ('woman', 'qadın', 'noun', '21'), ('boy', 'oğlan', 'noun', '21'), ('girl', 'qız', 'noun', '21'),
 ('male', 'kişi cinsindən, erkək', 'adjective', '21'),
 ('nose', 'burun', 'noun', '22'), ('ear', 'qulaq', 'noun', '22'),
 ('Azerbaijani', 'azərbaycanlı', 'noun', '23'), ('Turk', 'türk', 'noun', '23'), ('Russian', 'rus', 'noun', '23'),
 ('Georgian', 'gürcü', 'noun', '23'),
 ('hungry', 'ac', 'adjective', '24'), ('thirsty', 'susuz', 'adjective', '24'), ('tired', 'yorğun', 'adjective', '24'),
 ('sleepy', 'yuxulu', 'adjective', '24'),
 ('prayer', 'dua, namaz', 'noun', '25'), ('mosque', 'məscid', 'noun', '25'), ('church', 'kilsə', 'noun', '25'), ('faith', 'iman, inam', 'noun', '25'),
 ('son', 'oğul', 'noun', '26'), ('daughter', 'qız (övlad)', 'noun', '26'), ('uncle', 'əmi, dayı', 'noun', '26'),
 ('engineer', 'mühəndis', 'noun', '27'), ('farmer', 'fermer, əkinçi', 'noun', '27'), ('driver', 'sürücü', 'noun', '27'), ('cook', 'aşpaz', 'noun', '27'),
 ('fever', 'qızdırma', 'noun', '28'), ('cough', 'öskürək', 'noun', '28'), ('flu', 'qrip', 'noun', '28'), ('cold', 'soyuqdəymə', 'noun', '28'),
 ('eagle', 'qartal', 'noun', '29'), ('sparrow', 'sərçə', 'noun', '29'), ('pigeon', 'göyərçin', 'noun', '29'), ('owl', 'bayquş', 'noun', '29'),
 ('bee', 'arı', 'noun', '30'), ('ant', 'qarışqa', 'noun', '30'), ('butterfly', 'kəpənək', 'noun', '30'), ('fly', 'milçək', 'noun', '30'),
 ('snake', 'ilan', 'noun', '31'), ('lizard', 'kərtənkələ', 'noun', '31'), ('turtle', 'tısbağa', 'noun', '31'), ('crocodile', 'timsah', 'noun', '31'),
 ('bear', 'ayı', 'noun', '32'), ('hare', 'dovşan', 'noun', '32'), ('wolf', 'canavar', 'noun', '32'),
 ('puppy', 'küçük', 'noun', '33'), ('kitten', 'pişik balası', 'noun', '33'), ('lamb', 'quzu', 'noun', '33'), ('calf', 'buzov', 'noun', '33'),
 ('bark', 'hürmək', 'verb', '34'), ('roar', 'nərildəmək', 'verb', '34'), ('bleat', 'mələmək', 'verb', '34'), ('neigh', 'kişnəmək', 'verb', '34'),
 ('plough', 'kotan', 'noun', '35'), ('harvest', 'məhsul, biçin', 'noun', '35'), ('seed', 'toxum', 'noun', '35'), ('tractor', 'traktor', 'noun', '35'),
 ('forest', 'meşə', 'noun', '36'), ('lake', 'göl', 'noun', '36'), ('stone', 'daş', 'noun', '36'), ('sky', 'göy, səma', 'noun', '36'),
 ('flower', 'çiçək, gül', 'noun', '37'), ('rose', 'qızılgül', 'noun', '37'), ('tulip', 'lalə', 'noun', '37'), ('violet', 'bənövşə', 'noun', '37'),
 ('oak', 'palıd', 'noun', '38'), ('pine', 'şam ağacı', 'noun', '38'), ('willow', 'söyüd', 'noun', '38'), ('chestnut', 'şabalıd', 'noun', '38'),
 ('shirt', 'köynək', 'noun', '39'), ('dress', 'don, paltar', 'noun', '39'), ('coat', 'palto', 'noun', '39'), ('shoe', 'ayaqqabı', 'noun', '39'),
 ('chair', 'stul', 'noun', '40'), ('table', 'masa', 'noun', '40'), ('bed', 'çarpayı', 'noun', '40'), ('carpet', 'xalça', 'noun', '40'),
 ('spoon', 'qaşıq', 'noun', '40'),
 ('room', 'otaq', 'noun', '41'), ('kitchen', 'mətbəx', 'noun', '41'), ('door', 'qapı', 'noun', '41'), ('window', 'pəncərə', 'noun', '41'),
 ('football', 'futbol', 'noun', '42'), ('chess', 'şahmat', 'noun', '42'), ('wrestling', 'güləş', 'noun', '42'), ('match', 'oyun, matç', 'noun', '42'),
 ('gold', 'qızıl', 'noun', '43'), ('silver', 'gümüş', 'noun', '43'), ('iron', 'dəmir', 'noun', '43'), ('steel', 'polad', 'noun', '43'),
 ('copper', 'mis', 'noun', '43'),
 ('yellow', 'sarı', 'adjective', '44'),
 ('ring', 'üzük', 'noun', '45'), ('necklace', 'boyunbağı', 'noun', '45'), ('earring', 'sırğa', 'noun', '45'), ('bracelet', 'qolbaq', 'noun', '45'),
 ('song', 'mahnı', 'noun', '46'), ('drum', 'nağara, baraban', 'noun', '46'), ('violin', 'skripka', 'noun', '46'), ('piano', 'pianino', 'noun', '46'),
 ('bus', 'avtobus', 'noun', '47'), ('plane', 'təyyarə', 'noun', '47'), ('ship', 'gəmi', 'noun', '47'), ('bicycle', 'velosiped', 'noun', '47'),
 ('history', 'tarix', 'noun', '48'), ('literature', 'ədəbiyyat', 'noun', '48'), ('biology', 'biologiya', 'noun', '48'), ('algebra', 'cəbr', 'noun', '48'),
 ('east', 'şərq', 'noun', '49'), ('west', 'qərb', 'noun', '49'),
 ('Tuesday', 'çərşənbə axşamı', 'noun', '50'), ('Wednesday', 'çərşənbə', 'noun', '50'), ('Thursday', 'cümə axşamı', 'noun', '50'),
 ('Saturday', 'şənbə', 'noun', '50'), ('Sunday', 'bazar', 'noun', '50'),
 ('fear', 'qorxu', 'noun', '51'), ('anger', 'qəzəb', 'noun', '51'),
 ('desk', 'yazı masası', 'noun', '52'), ('computer', 'kompüter', 'noun', '52'), ('meeting', 'iclas', 'noun', '52'), ('manager', 'müdir, menecer', 'noun', '52'),
 ('bank', 'bank', 'noun', '53'), ('money', 'pul', 'noun', '53'), ('loan', 'kredit, borc', 'noun', '53'), ('account', 'hesab', 'noun', '53'),
 ('wave', 'dalğa', 'noun', '54'), ('shore', 'sahil', 'noun', '54'), ('sail', 'yelkən', 'noun', '54'),
 ('force', 'qüvvə', 'noun', '55'), ('gravity', 'cazibə qüvvəsi', 'noun', '55'), ('atom', 'atom', 'noun', '55'), ('speed', 'sürət', 'noun', '55'),
 ('acid', 'turşu', 'noun', '56'), ('element', 'element', 'noun', '56'), ('molecule', 'molekul', 'noun', '56'), ('salt', 'duz', 'noun', '56'),
 ('plant', 'bitki', 'noun', '57'), ('leaf', 'yarpaq', 'noun', '57'), ('root', 'kök', 'noun', '57'), ('stem', 'gövdə, saplaq', 'noun', '57'),
 ('star', 'ulduz', 'noun', '58'), ('moon', 'ay', 'noun', '58'), ('planet', 'planet', 'noun', '58'), ('telescope', 'teleskop', 'noun', '58'),
 ('health', 'sağlamlıq', 'noun', '59'), ('exercise', 'idman, məşq', 'noun', '59'), ('sleep', 'yuxu', 'noun', '59'), ('diet', 'pəhriz', 'noun', '59');

INSERT INTO words (word, meaning, pos) VALUES
 ('in', 'içində, -da, -də', 'preposition'), ('on', 'üstündə, üzərində', 'preposition'), ('under', 'altında', 'preposition'),
 ('with', 'ilə', 'preposition'), ('from', '-dan, -dən', 'preposition'), ('between', 'arasında', 'preposition'),
 ('after', 'sonra', 'preposition'), ('before', 'əvvəl, qabaq', 'preposition');

-- every word is plain letters, so its key is the word in upper case
UPDATE words SET equi = upper(word);

INSERT INTO second (word, meaning) VALUES
 ('good morning', 'sabahınız xeyir'), ('good night', 'gecəniz xeyrə qalsın'), ('thank you', 'təşəkkür edirəm, sağ olun'),
 ('how are you', 'necəsiniz, necəsən'), ('see you later', 'sonra görüşərik'), ('go on', 'davam etmək');

-- 1000 Quotes and the quote of the day: public-domain quotes with their authors; the proverb
-- without one is listed under "Unknown".
INSERT INTO quotes (quote, author) VALUES
 ('Knowledge is power.', 'Francis Bacon'),
 ('The unexamined life is not worth living.', 'Socrates'),
 ('I think, therefore I am.', 'René Descartes'),
 ('The journey of a thousand miles begins with one step.', 'Lao Tzu'),
 ('To be, or not to be: that is the question.', 'William Shakespeare'),
 ('With malice toward none, with charity for all.', 'Abraham Lincoln'),
 ('Genius is one percent inspiration and ninety-nine percent perspiration.', 'Thomas Edison'),
 ('Where there is a will, there is a way.', ''),
 ('All that we see or seem is but a dream within a dream.', 'Edgar Allan Poe'),
 ('We are such stuff as dreams are made on, and our little life is rounded with a sleep.', 'William Shakespeare'),
 ('Life is short, the art long, opportunity fleeting, experiment treacherous, judgment difficult.', 'Hippocrates'),
 ('Life is real! Life is earnest! And the grave is not its goal.', 'Henry Wadsworth Longfellow'),
 ('For want of a nail the shoe was lost; for want of a shoe the horse was lost.', 'Benjamin Franklin'),
 ('The only thing we have to fear is fear itself.', 'Franklin D. Roosevelt'),
 ('Fear always springs from ignorance.', 'Ralph Waldo Emerson'),
 ('Love all, trust a few, do wrong to none.', 'William Shakespeare'),
 ('Love looks not with the eyes, but with the mind.', 'William Shakespeare'),
 ('Nothing great was ever achieved without enthusiasm.', 'Ralph Waldo Emerson'),
 ('Some are born great, some achieve greatness, and some have greatness thrust upon them.', 'William Shakespeare'),
 ('Hope is the thing with feathers that perches in the soul.', 'Emily Dickinson'),
 ('While there is life, there is hope.', 'Cicero'),
 ('Thy wish was father, Harry, to that thought.', 'William Shakespeare'),
 ('There is nothing either good or bad, but thinking makes it so.', 'William Shakespeare'),
 ('Desire is the actual essence of man.', 'Baruch Spinoza'),
 ('The fool doth think he is wise, but the wise man knows himself to be a fool.', 'William Shakespeare'),
 ('Early to bed and early to rise, makes a man healthy, wealthy, and wise.', 'Benjamin Franklin'),
 ('The heart has its reasons which reason knows nothing of.', 'Blaise Pascal'),
 ('The best and most beautiful things in the world cannot be seen or even touched; they must be felt with the heart.', 'Helen Keller'),
 ('When you know a thing, to hold that you know it; and when you do not know a thing, to allow that you do not know it: this is knowledge.', 'Confucius');
