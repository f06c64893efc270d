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
 (51, 'Feelings', 'Hisslər'), (52, 'Office', 'İdarə'), (53, 'Banking', 'Bank işi'), (54, 'Sea', 'Dəniz');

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

-- every word is plain letters, so its key is the word in upper case
UPDATE words SET equi = upper(word);

INSERT INTO second (word, meaning) VALUES
 ('good morning', 'sabahınız xeyir'), ('good night', 'gecəniz xeyrə qalsın'), ('thank you', 'təşəkkür edirəm, sağ olun'),
 ('how are you', 'necəsiniz, necəsən'), ('see you later', 'sonra görüşərik'), ('go on', 'davam etmək');

INSERT INTO quotes (quote, author) VALUES
 ('Knowledge is power.', 'Francis Bacon'),
 ('The unexamined life is not worth living.', 'Socrates'),
 ('I think, therefore I am.', 'René Descartes'),
 ('The journey of a thousand miles begins with one step.', 'Lao Tzu'),
 ('To be, or not to be: that is the question.', 'William Shakespeare'),
 ('Whatever you are, be a good one.', 'Abraham Lincoln'),
 ('In the middle of difficulty lies opportunity.', 'Albert Einstein'),
 ('Where there is a will, there is a way.', '');
