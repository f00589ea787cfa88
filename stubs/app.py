#!/usr/bin/env python3
"""Stand-in for the real calculation engine, plus the licence server (it always refuses) and the
sign-in service, written for this project. Python 3 standard library only.

Positions come from low-precision formulas (sun with equation of centre, moon with its main
terms, Mercury..Saturn from Keplerian elements turned geocentric, mean Rahu) with the Lahiri
ayanamsha: good to a fraction of a degree, enough to drive the GUI, not for real charts.

Env: JATHAGAM_PORT (default 5000), JATHAGAM_BACKEND_TOKEN (every request must send it in the
X-Jathagam-Token header), JATHAGAM_PARENT_PID (exit once that process is gone).
"""
import hashlib
import hmac
import json
import math
import os
import secrets
import sys
import threading
import time
from datetime import datetime, timedelta, timezone
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import urlsplit

CITIES_FILE = os.path.join(os.path.dirname(os.path.abspath(__file__)), "..", "src", "main", "resources", "cities.json")


def W(s):
    return [w.replace("_", " ") for w in s.split()]


# ── name tables (index order: rasi 0 Aries.., nakshatra 0 Ashwini.., planet 0 Sun..8 Ketu, 9 Lagna)
RASI = {"ta": W("மேஷம் ரிஷபம் மிதுனம் கடகம் சிம்மம் கன்னி துலாம் விருச்சிகம் தனுசு மகரம் கும்பம் மீனம்"),
        "en": W("Aries Taurus Gemini Cancer Leo Virgo Libra Scorpio Sagittarius Capricorn Aquarius Pisces"),
        "te": W("మేషం వృషభం మిథునం కర్కాటకం సింహం కన్య తుల వృశ్చికం ధనుస్సు మకరం కుంభం మీనం"),
        "hi": W("मेष वृषभ मिथुन कर्क सिंह कन्या तुला वृश्चिक धनु मकर कुंभ मीन")}
NAK = {"ta": W("அஸ்வினி பரணி கார்த்திகை ரோகிணி மிருகசீரிடம் திருவாதிரை புனர்பூசம் பூசம் ஆயில்யம் மகம் பூரம் உத்திரம் "
               "அஸ்தம் சித்திரை சுவாதி விசாகம் அனுஷம் கேட்டை மூலம் பூராடம் உத்திராடம் திருவோணம் அவிட்டம் சதயம் "
               "பூரட்டாதி உத்திரட்டாதி ரேவதி"),
       "en": W("Ashwini Bharani Krittika Rohini Mrigashirsha Ardra Punarvasu Pushya Ashlesha Magha Purva_Phalguni "
               "Uttara_Phalguni Hasta Chitra Swati Vishakha Anuradha Jyeshtha Mula Purva_Ashadha Uttara_Ashadha "
               "Shravana Dhanishta Shatabhisha Purva_Bhadrapada Uttara_Bhadrapada Revati"),
       "te": W("అశ్విని భరణి కృత్తిక రోహిణి మృగశిర ఆర్ద్ర పునర్వసు పుష్యమి ఆశ్లేష మఖ పుబ్బ ఉత్తర హస్త చిత్త స్వాతి "
               "విశాఖ అనూరాధ జ్యేష్ఠ మూల పూర్వాషాఢ ఉత్తరాషాఢ శ్రవణం ధనిష్ఠ శతభిషం పూర్వాభాద్ర ఉత్తరాభాద్ర రేవతి"),
       "hi": W("अश्विनी भरणी कृत्तिका रोहिणी मृगशिरा आर्द्रा पुनर्वसु पुष्य आश्लेषा मघा पूर्वाफाल्गुनी उत्तराफाल्गुनी हस्त "
               "चित्रा स्वाती विशाखा अनुराधा ज्येष्ठा मूल पूर्वाषाढ़ा उत्तराषाढ़ा श्रवण धनिष्ठा शतभिषा पूर्वाभाद्रपद "
               "उत्तराभाद्रपद रेवती")}
PLANET = {"ta": W("சூரியன் சந்திரன் செவ்வாய் புதன் குரு சுக்கிரன் சனி ராகு கேது லக்னம்"),
          "en": W("Sun Moon Mars Mercury Jupiter Venus Saturn Rahu Ketu Lagna"),
          "te": W("సూర్యుడు చంద్రుడు కుజుడు బుధుడు గురువు శుక్రుడు శని రాహువు కేతువు లగ్నం"),
          "hi": W("सूर्य चंद्र मंगल बुध गुरु शुक्र शनि राहु केतु लग्न")}
SHORT = {"ta": W("சூ சந் செ பு கு சு ச ரா கே ல"), "en": W("Su Mo Ma Me Ju Ve Sa Ra Ke Asc"),
         "te": W("సూ చం కు బు గు శు శ రా కే ల"), "hi": W("सू चं मं बु गु शु श रा के ल")}
WEEKDAY = {"ta": W("ஞாயிறு திங்கள் செவ்வாய் புதன் வியாழன் வெள்ளி சனி"),
           "en": W("Sunday Monday Tuesday Wednesday Thursday Friday Saturday"),
           "te": W("ఆదివారం సోమవారం మంగళవారం బుధవారం గురువారం శుక్రవారం శనివారం"),
           "hi": W("रविवार सोमवार मंगलवार बुधवार गुरुवार शुक्रवार शनिवार")}
KEYS = W("Sun Moon Mars Mercury Jupiter Venus Saturn Rahu Ketu Lagna")  # planets_data / breakup keys
THITHI = {"ta": W("பிரதமை துவிதியை திருதியை சதுர்த்தி பஞ்சமி சஷ்டி சப்தமி அஷ்டமி நவமி தசமி ஏகாதசி துவாதசி "
                  "திரயோதசி சதுர்த்தசி பௌர்ணமி அமாவாசை"),
          "en": W("Prathama Dwitiya Tritiya Chaturthi Panchami Shashthi Saptami Ashtami Navami Dashami Ekadashi "
                  "Dwadashi Trayodashi Chaturdashi Purnima Amavasya")}
PAKSHA = {"ta": W("சுக்ல_பட்சம் கிருஷ்ண_பட்சம்"), "en": W("Shukla_Paksha Krishna_Paksha")}
YOGA = {"ta": W("விஷ்கம்பம் பிரீதி ஆயுஷ்மான் சௌபாக்கியம் சோபனம் அதிகண்டம் சுகர்மம் திருதி சூலம் கண்டம் விருத்தி "
                "துருவம் வியாகாதம் ஹர்ஷணம் வஜ்ரம் சித்தி வியதீபாதம் வரியான் பரிகம் சிவம் சித்தம் சாத்தியம் சுபம் "
                "சுக்லம் பிரம்மம் ஐந்திரம் வைதிருதி"),
        "en": W("Vishkambha Priti Ayushman Saubhagya Shobhana Atiganda Sukarma Dhriti Shula Ganda Vriddhi Dhruva "
                "Vyaghata Harshana Vajra Siddhi Vyatipata Variyan Parigha Shiva Siddha Sadhya Shubha Shukla Brahma "
                "Indra Vaidhriti")}
KARANA = {"ta": W("பவம் பாலவம் கௌலவம் தைதுலம் கரசை வணிசை பத்திரை சகுனி சதுஷ்பாதம் நாகவம் கிம்ஸ்துக்னம்"),
          "en": W("Bava Balava Kaulava Taitila Garaja Vanija Vishti Shakuni Chatushpada Naga Kimstughna")}
TMONTH = {"ta": W("சித்திரை வைகாசி ஆனி ஆடி ஆவணி புரட்டாசி ஐப்பசி கார்த்திகை மார்கழி தை மாசி பங்குனி"),
          "en": W("Chithirai Vaikasi Aani Aadi Aavani Purattasi Aippasi Karthigai Margazhi Thai Maasi Panguni")}
TYEAR = {"ta": W("பிரபவ விபவ சுக்ல பிரமோதூத பிரஜோற்பத்தி ஆங்கீரச ஸ்ரீமுக பவ யுவ தாது ஈஸ்வர வெகுதானிய பிரமாதி "
                 "விக்கிரம விஷு சித்திரபானு சுபானு தாரண பார்த்திப விய சர்வசித்து சர்வதாரி விரோதி விக்ருதி கர நந்தன "
                 "விஜய ஜய மன்மத துன்முகி ஹேவிளம்பி விளம்பி விகாரி சார்வரி பிலவ சுபகிருது சோபகிருது குரோதி "
                 "விசுவாவசு பராபவ பிலவங்க கீலக சௌமிய சாதாரண விரோதகிருது பரிதாபி பிரமாதீச ஆனந்த ராட்சச நள "
                 "பிங்கள காளயுக்தி சித்தார்த்தி ரௌத்திரி துன்மதி துந்துபி ருத்ரோத்காரி ரக்தாட்சி குரோதன அட்சய"),
         "en": W("Prabhava Vibhava Shukla Pramoduta Prajotpatti Angirasa Shrimukha Bhava Yuva Dhatu Ishvara "
                 "Bahudhanya Pramathi Vikrama Vishu Chitrabhanu Svabhanu Tarana Parthiva Vyaya Sarvajit Sarvadhari "
                 "Virodhi Vikriti Khara Nandana Vijaya Jaya Manmatha Durmukhi Hevilambi Vilambi Vikari Sharvari "
                 "Plava Shubhakrit Shobhakrit Krodhi Vishvavasu Parabhava Plavanga Kilaka Saumya Sadharana "
                 "Virodhikrit Paridhavi Pramadicha Ananda Rakshasa Nala Pingala Kalayukta Siddharthi Raudri Durmati "
                 "Dundubhi Rudhirodgari Raktakshi Krodhana Akshaya")}
LETTERS = {"ta": [s.split("_") for s in "சு_சே_சோ_லா லி_லு_லே_லோ அ_இ_உ_ஏ ஒ_வ_வி_வு வே_வோ_க_கி கு_க_ங_ச கே_கோ_ஹ_ஹி "
                  "ஹு_ஹே_ஹோ_ட டி_டு_டே_டோ ம_மி_மு_மெ மோ_ட_டி_டு டே_டோ_ப_பி பு_ஷ_ந_ட பே_போ_ர_ரி ரு_ரே_ரோ_த "
                  "தி_து_தே_தோ ந_நி_நு_நே நோ_ய_யி_யு யே_யோ_ப_பி பு_த_ப_ட பே_போ_ஜ_ஜி ஜு_ஜே_ஜோ_க க_கி_கு_கெ "
                  "கோ_ஸ_ஸி_ஸு ஸே_ஸோ_த_தி து_ஸ_ஞ_த தே_தோ_ச_சி".split()],
           "en": [s.split("_") for s in "Chu_Che_Cho_La Li_Lu_Le_Lo A_I_U_E O_Va_Vi_Vu Ve_Vo_Ka_Ki Ku_Gha_Na_Chha Ke_Ko_Ha_Hi "
                  "Hu_He_Ho_Da Di_Du_De_Do Ma_Mi_Mu_Me Mo_Ta_Ti_Tu Te_To_Pa_Pi Pu_Sha_Na_Tha Pe_Po_Ra_Ri Ru_Re_Ro_Ta "
                  "Ti_Tu_Te_To Na_Ni_Nu_Ne No_Ya_Yi_Yu Ye_Yo_Bha_Bhi Bhu_Dha_Pha_Dha Bhe_Bho_Ja_Ji Ju_Je_Jo_Gha "
                  "Ga_Gi_Gu_Ge Go_Sa_Si_Su Se_So_Da_Di Du_Tha_Jha_Na De_Do_Cha_Chi".split()]}
BHAVA = {"ta": W("லக்ன_பாவம் தன_பாவம் சகோதர_பாவம் சுக_பாவம் புத்திர_பாவம் ருண_ரோக_பாவம் களத்திர_பாவம் ஆயுள்_பாவம் "
                 "பாக்கிய_பாவம் கர்ம_பாவம் லாப_பாவம் விரய_பாவம்"),
         "en": W("Self_(Tanu) Wealth_(Dhana) Siblings_(Sahaja) Home_(Sukha) Children_(Putra) Enemies_(Ripu) "
                 "Spouse_(Kalatra) Longevity_(Ayu) Fortune_(Bhagya) Career_(Karma) Gains_(Labha) Loss_(Vyaya)")}
BHAVA_SIG = {"ta": ["உடல், குணம்", "பணம், குடும்பம், பேச்சு", "தைரியம், சகோதரர்", "தாய், வீடு, கல்வி",
                    "குழந்தைகள், புத்தி", "நோய், கடன், எதிரி", "திருமணம், கூட்டாளி", "ஆயுள், மறைபொருள்",
                    "தந்தை, பாக்கியம்", "தொழில், கௌரவம்", "லாபம், வருமானம்", "செலவு, மோட்சம்"],
             "en": ["Body, character", "Money, family, speech", "Courage, siblings", "Mother, home, education",
                    "Children, intellect", "Disease, debt, enemies", "Marriage, partners", "Longevity, hidden matters",
                    "Father, fortune", "Career, status", "Gains, income", "Expenses, liberation"]}
STATUS = {"ta": W("உச்சம் நீசம் ஆட்சி நட்பு பகை சமம்"), "en": W("Exalted Debilitated Own_Sign Friendly Enemy Neutral")}
# planet 0..6: trait, career fields, gem, colour, number, deity (each ta, en)
PINFO = [
    ("தன்னம்பிக்கையும் தலைமைப் பண்பும்", "confidence and leadership", "அரசு, நிர்வாகம், மருத்துவம்",
     "government, administration, medicine", "மாணிக்கம்", "Ruby", "சிவப்பு", "red", 1, "சிவபெருமான்", "Lord Shiva"),
    ("அன்பும் கற்பனை வளமும்", "care and imagination", "உணவு, பயணம், செவிலியர், கலை", "food, travel, nursing, arts",
     "முத்து", "Pearl", "வெள்ளை", "white", 2, "பார்வதி தேவி", "Goddess Parvati"),
    ("துணிவும் செயல்வேகமும்", "courage and drive", "காவல், ராணுவம், பொறியியல், நிலம்",
     "police, defence, engineering, land", "பவளம்", "Red Coral", "செம்மை", "scarlet", 9, "முருகப் பெருமான்",
     "Lord Murugan"),
    ("கூர்மையான அறிவும் பேச்சுத் திறனும்", "sharp intellect and speech", "கணக்கு, வணிகம், எழுத்து, கணினி",
     "accounts, trade, writing, computing", "மரகதம்", "Emerald", "பச்சை", "green", 5, "மகாவிஷ்ணு", "Lord Vishnu"),
    ("ஞானமும் தாராள குணமும்", "wisdom and generosity", "கல்வி, சட்டம், வங்கி, ஆலோசனை",
     "teaching, law, banking, counselling", "புஷ்பராகம்", "Yellow Sapphire", "மஞ்சள்", "yellow", 3,
     "தட்சிணாமூர்த்தி", "Dakshinamurthy"),
    ("கலை ரசனையும் இனிய சுபாவமும்", "artistic taste and charm", "கலை, ஆடை, அழகு, வாகனம்",
     "arts, fashion, beauty, vehicles", "வைரம்", "Diamond", "வெண்மை", "bright white", 6, "மகாலட்சுமி",
     "Goddess Lakshmi"),
    ("பொறுமையும் கடின உழைப்பும்", "patience and hard work", "தொழிற்சாலை, சேவை, எண்ணெய், இரும்பு",
     "industry, service, oil, iron", "நீலம்", "Blue Sapphire", "கருநீலம்", "dark blue", 8, "சனீஸ்வரர்",
     "Lord Shani"),
]
RLORD = [2, 5, 3, 1, 0, 3, 5, 2, 4, 6, 6, 4]  # lord of each rasi
EXALT = [0, 1, 9, 5, 3, 11, 6, 1, 7]
FRIEND = ["-FFNFEE", "F-NFNNN", "FF-EFNN", "FEN-NFN", "FFFE-EN", "EENFN-F", "EEEFNF-"]  # natural friendship
DASHA = [8, 5, 0, 1, 2, 7, 4, 6, 3]  # Ketu Venus Sun Moon Mars Rahu Jupiter Saturn Mercury
DYEARS = [7, 20, 6, 10, 7, 18, 16, 19, 17]
# Bhinnashtakavarga: for planet 0..6, the houses (1-9, a=10, b=11, c=12) counted from each contributor
# Sun, Moon, Mars, Mercury, Jupiter, Venus, Saturn, Lagna that earn a bindu.
BAV = ["124789ab 36ab 124789ab 3569abc 569b 67c 124789ab 346abc",
       "3678ab 1367ab 23569ab 134578ab 1478abc 34579ab 356b 36ab",
       "356ab 36b 12478ab 356b 6abc 68bc 14789ab 136ab",
       "569bc 2468ab 124789ab 13569abc 68bc 1234589b 124789ab 12468ab",
       "1234789ab 2579b 12478ab 124569ab 123478ab 2569ab 356c 1245679ab",
       "8bc 1234589bc 3569bc 3569b 589ab 1234589ab 34589ab 1234589b",
       "12478ab 36b 356abc 689abc 56bc 6bc 356b 1346ab"]
SOONYA = [[6, 9], [8, 11], [4, 9], [1, 10], [2, 5], [0, 4], [3, 8], [2, 5], [4, 7], [4, 7], [8, 11], [6, 9], [1, 4],
          [2, 5, 8, 11], []]
# Keplerian elements at J2000 and per Julian century: a, e, I, L, long. perihelion, long. node
ELEMENTS = {
    "earth": (1.00000261, 0.00000562, 0.01671123, -0.00004392, -0.00001531, -0.01294668, 100.46457166,
              35999.37244981, 102.93768193, 0.32327364, 0.0, 0.0),
    2: (1.52371034, 0.00001847, 0.09339410, 0.00007882, 1.84969142, -0.00813131, -4.55343205, 19140.30268499,
        -23.94362959, 0.44441088, 49.55953891, -0.29257343),
    3: (0.38709927, 0.00000037, 0.20563593, 0.00001906, 7.00497902, -0.00594749, 252.25032350, 149472.67411175,
        77.45779628, 0.16047689, 48.33076593, -0.12534081),
    4: (5.20288700, -0.00011607, 0.04838624, -0.00013253, 1.30439695, -0.00183714, 34.39644051, 3034.74612775,
        14.72847983, 0.21252668, 100.47390909, 0.20469106),
    5: (0.72333566, 0.00000390, 0.00677672, -0.00004107, 3.39467605, -0.00078890, 181.97909950, 58517.81538729,
        131.60246718, 0.00268329, 76.67984255, -0.27769418),
    6: (9.53667594, -0.00125060, 0.05386179, -0.00050991, 2.48599187, 0.00193609, 49.95424423, 1222.49362201,
        92.59887831, -0.41897216, 113.66242448, -0.28867794),
}


class BadRequest(Exception):
    pass


def tr(table, lang, i):
    return table.get(lang, table["en"])[i]


def tx(lang, ta, en):
    return ta if lang == "ta" else en


# ── astronomy
def sin(d): return math.sin(math.radians(d))
def cos(d): return math.cos(math.radians(d))


def julian(y, m, d):
    """Julian day at 0h UT of a Gregorian date."""
    if m <= 2:
        y, m = y - 1, m + 12
    a = y // 100
    return int(365.25 * (y + 4716)) + int(30.6001 * (m + 1)) + d + 2 - a + a // 4 - 1524.5


def sun_lon(T):
    M = 357.52911 + 35999.05029 * T
    c = (1.914602 - 0.004817 * T) * sin(M) + 0.019993 * sin(2 * M) + 0.000289 * sin(3 * M)
    return (280.46646 + 36000.76983 * T + c) % 360


def moon_lon(T):
    D = 297.8501921 + 445267.1114034 * T
    M = 357.5291092 + 35999.0502909 * T
    Mp = 134.9633964 + 477198.8675055 * T
    F = 93.2720950 + 483202.0175233 * T
    return (218.3164477 + 481267.88123421 * T + 6.288774 * sin(Mp) + 1.274027 * sin(2 * D - Mp)
            + 0.658314 * sin(2 * D) + 0.213618 * sin(2 * Mp) - 0.185116 * sin(M) - 0.114332 * sin(2 * F)
            + 0.058793 * sin(2 * D - 2 * Mp) + 0.057066 * sin(2 * D - M - Mp) + 0.053322 * sin(2 * D + Mp)
            + 0.045758 * sin(2 * D - M) - 0.040923 * sin(M - Mp) - 0.034720 * sin(D)
            - 0.030383 * sin(M + Mp)) % 360


def helio(key, T):
    el = ELEMENTS[key]
    a, e, inc, L, wp, node = (el[i] + el[i + 1] * T for i in range(0, 12, 2))
    M, w = math.radians((L - wp) % 360), math.radians(wp - node)
    E = M
    for _ in range(8):
        E = M + e * math.sin(E)
    xp, yp = a * (math.cos(E) - e), a * math.sqrt(1 - e * e) * math.sin(E)
    cw, sw, cO, sO, cI = math.cos(w), math.sin(w), cos(node), sin(node), cos(inc)
    return ((cw * cO - sw * sO * cI) * xp - (sw * cO + cw * sO * cI) * yp,
            (cw * sO + sw * cO * cI) * xp - (sw * sO - cw * cO * cI) * yp)


def geo(i, T):
    """Geocentric tropical longitude of planet 2..6; J2000 frame moved to the equinox of date."""
    x, y = helio(i, T)
    ex, ey = helio("earth", T)
    return (math.degrees(math.atan2(y - ey, x - ex)) + 1.3970 * T) % 360


def positions(jd):
    T = (jd - 2451545.0) / 36525
    rahu = (125.04452 - 1934.136261 * T) % 360
    return [sun_lon(T), moon_lon(T)] + [geo(i, T) for i in range(2, 7)] + [rahu, (rahu + 180) % 360]


def ayanamsha(jd):
    return 23.853 + 50.29 / 3600 * (jd - 2451545.0) / 365.25


def obliquity(T):
    return 23.439291 - 0.0130042 * T


def ascendant(jd, lat, lon):
    T = (jd - 2451545.0) / 36525
    lst = (280.46061837 + 360.98564736629 * (jd - 2451545.0) + 0.000387933 * T * T + lon) % 360
    eps = obliquity(T)
    return math.degrees(math.atan2(cos(lst), -(sin(lst) * cos(eps) + math.tan(math.radians(lat)) * sin(eps)))) % 360


def sun_times(y, m, d, lat, lon, tz):
    """Local clock hours of sunrise and sunset (None when the sun does not rise or set)."""
    jd = julian(y, m, d) + (12 - tz) / 24
    T = (jd - 2451545.0) / 36525
    lam, eps = sun_lon(T), obliquity(T)
    dec = math.degrees(math.asin(sin(eps) * sin(lam)))
    ra = math.degrees(math.atan2(cos(eps) * sin(lam), cos(lam))) % 360
    eot = ((280.46646 + 36000.76983 * T - 0.0057183 - ra + 180) % 360) - 180
    noon = 12 - lon / 15 - eot / 15 + tz
    c = (sin(-0.833) - sin(lat) * sin(dec)) / (cos(lat) * cos(dec))
    if abs(c) > 1:
        return None, None, noon
    h = math.degrees(math.acos(c)) / 15
    return noon - h, noon + h, noon


def navamsa(x):
    return int(x * 9 // 30) % 12


def nak_of(x):
    return int(x // (40 / 3)) % 27, int((x % (40 / 3)) // (10 / 3)) + 1


def dms(x, sign=False):
    x = x % 30 if sign else x
    d, m = int(x), int((x * 60) % 60)
    s = int((x * 3600) % 60)
    return f"{d}°{m:02d}'{s:02d}\""


def colon(x):
    return f"{int(x)}:{int((x * 60) % 60):02d}:{int((x * 3600) % 60):02d}"


def clock(h):
    if h is None:
        return "--"
    hh, mm = divmod(int(round((h % 24) * 60)) % 1440, 60)
    return f"{(hh % 12) or 12:02d}:{mm:02d} {'AM' if hh < 12 else 'PM'}"


def ddmmyyyy(dt):
    return f"{dt.day:02d}-{dt.month:02d}-{dt.year:04d}"


def ymd(days):
    y = int(days / 365.25)
    m = int((days - y * 365.25) / 30.4375)
    return y, m, int(days - y * 365.25 - m * 30.4375)


def dignity(i, r):
    """Index into STATUS: exalted, debilitated, own, friend's, enemy's or neutral sign ("" for the lagna)."""
    if i > 8:
        return ""
    if r in (EXALT[i], (EXALT[i] + 6) % 12):
        return 0 if r == EXALT[i] else 1
    return 5 if i > 6 else 2 if RLORD[r] == i else {"F": 3, "E": 4}.get(FRIEND[i][RLORD[r]], 5)


# ── request parsing
def want_int(d, k, lo, hi, default=None):
    v = d.get(k)
    v = default if v is None else v
    if v is None:
        raise BadRequest(f"missing field '{k}'")
    if isinstance(v, bool) or not isinstance(v, int):
        raise BadRequest(f"field '{k}' must be an integer")
    if not lo <= v <= hi:
        raise BadRequest(f"field '{k}' out of range {lo}..{hi}")
    return v


def want_num(d, k, lo, hi):
    v = d.get(k)
    if v is None:
        return None
    if isinstance(v, bool) or not isinstance(v, (int, float)) or not lo <= v <= hi:
        raise BadRequest(f"field '{k}' must be a number in {lo}..{hi}")
    return float(v)


def want_str(d, k, default=""):
    v = d.get(k, default)
    if v is None:
        return default
    if not isinstance(v, str):
        raise BadRequest(f"field '{k}' must be a string")
    return v


def lang_of(req):
    lang = want_str(req, "lang", "ta")
    return lang if lang in RASI else "ta"


def load_cities():
    try:
        with open(CITIES_FILE, encoding="utf-8") as f:
            return {c["id"]: c for c in json.load(f)}
    except (OSError, ValueError):
        return {}


CITIES = load_cities()


def place(req, lang):
    clat, clon, ctz = want_num(req, "custom_lat", -90, 90), want_num(req, "custom_lon", -180, 180), \
        want_num(req, "custom_tz", -14, 14)
    cname = want_str(req, "custom_city_name").strip()
    city = CITIES.get(want_str(req, "city", "chennai"))
    if city is None and None in (clat, clon, ctz):
        raise BadRequest(f"unknown city '{req.get('city')}'" + ("" if CITIES else f" (no city file at {CITIES_FILE})"))
    city = city or {}
    name = cname or tx(lang, city.get("nameTamil", ""), city.get("nameEnglish", ""))
    pick = lambda c, k: c if c is not None else float(city[k])
    return pick(clat, "lat"), pick(clon, "lon"), pick(ctz, "tz"), name


def compute(req):
    """All numbers of one birth chart; names are added later by build()."""
    lang = lang_of(req)
    y, mo = want_int(req, "year", 1800, 2100), want_int(req, "month", 1, 12)
    d = want_int(req, "day", 1, 31)
    h, mi, s = want_int(req, "hour", 0, 23), want_int(req, "minute", 0, 59), want_int(req, "second", 0, 59, 0)
    try:
        birth = datetime(y, mo, d, h, mi, s)
    except ValueError:
        raise BadRequest(f"invalid date {d:02d}-{mo:02d}-{y}")
    lat, lon, tz, city = place(req, lang)
    local = h + mi / 60 + s / 3600
    jd = julian(y, mo, d) + (local - tz) / 24
    ayan = ayanamsha(jd)
    sid = [(x - ayan) % 360 for x in positions(jd)]
    nxt, prv = positions(jd + 1), positions(jd - 1)
    retro = [2 <= i <= 6 and ((nxt[i] - prv[i] + 180) % 360) - 180 < 0 for i in range(7)] + [True, True]
    lagna = (ascendant(jd, lat, lon) - ayan) % 360
    rise, sset, noon = sun_times(y, mo, d, lat, lon, tz)
    elapsed = (local - (rise if rise is not None else noon - 6)) % 24
    wd = int(julian(y, mo, d) + 1.5) % 7
    if rise is not None and local < rise:
        wd = (wd - 1) % 7  # the day runs from sunrise to sunrise
    ti = int(((sid[1] - sid[0]) % 360) // 12)
    half = int(((sid[1] - sid[0]) % 360) // 6)
    srasi = int(sid[0] // 30)
    ingress = jd
    for _ in range(4):  # back to the sun's entry into its sign
        ingress -= ((((sun_lon((ingress - 2451545.0) / 36525) - ayanamsha(ingress)) - srasi * 30) + 180) % 360 - 180) / 0.9856
    tdate = (birth.date() - (datetime(2000, 1, 1, 12) + timedelta(days=ingress - 2451545.0 + tz / 24)).date()).days + 1
    return dict(req=req, lang=lang, birth=birth, lat=lat, lon=lon, tz=tz, city=city, jd=jd, ayan=ayan, sid=sid,
                retro=retro, lagna=lagna, rise=rise, set=sset, elapsed=elapsed, wd=wd, ti=ti, half=half,
                srasi=srasi, tdate=max(1, min(32, tdate)),
                rasi=[int(x // 30) for x in sid] + [int(lagna // 30)],
                nak=nak_of(sid[1]), yoga=int(((sid[0] + sid[1]) % 360) // (40 / 3)))


def sevai(c):
    mars, l, m = c["rasi"][2], c["rasi"][9], c["rasi"][1]
    hl, hm = (mars - l) % 12 + 1, (mars - m) % 12 + 1
    present = hl in (2, 4, 7, 8, 12) or hm in (2, 4, 7, 8, 12)
    ex = []
    if present and mars in (0, 7, 9):
        ex.append(tx(c["lang"], "செவ்வாய் ஆட்சி/உச்சம் பெற்றுள்ளது", "Mars is in its own or exaltation sign"))
    if present and mars == c["rasi"][4]:
        ex.append(tx(c["lang"], "செவ்வாயுடன் குரு சேர்க்கை", "Mars is joined by Jupiter"))
    return present, ex, hl, hm


def dasha(c):
    lang, birth, k = c["lang"], c["birth"], c["nak"][0] % 9
    frac = (c["sid"][1] % (40 / 3)) / (40 / 3)
    now = datetime.now()
    t = birth - timedelta(days=frac * DYEARS[k] * 365.25)  # when the birth dasha began
    blocks = []
    for j in range(9):
        kk = (k + j) % 9
        end = t + timedelta(days=DYEARS[kk] * 365.25)
        start = max(t, birth)
        yy, mm, dd = ymd((end - start).total_seconds() / 86400)
        cur = start <= now < end
        blocks.append({"lord": tr(PLANET, lang, DASHA[kk]), "start_date": ddmmyyyy(start), "end_date": ddmmyyyy(end),
                       "years": yy, "months": mm, "days": dd, "is_current": cur})
        t = end
    by, bm, bd = blocks[0]["years"], blocks[0]["months"], blocks[0]["days"]
    return {"starting_lord": tr(PLANET, lang, DASHA[k]), "balance_years": by, "balance_months": bm, "balance_days": bd,
            "balance_str": tx(lang, f"{by} வருடம் {bm} மாதம் {bd} நாள்", f"{by} Y {bm} M {bd} D"), "timeline": blocks}


def chart(c, fn):
    out = [[] for _ in range(12)]
    out[fn(c["lagna"])].append(tr(SHORT, c["lang"], 9))
    for i in range(9):
        out[fn(c["sid"][i])].append(tr(SHORT, c["lang"], i))
    return out


def build(c):
    """HoroscopeResponse JSON (keys as in model/HoroscopeResponse.kt) from compute()'s numbers."""
    lang, req, sid, rasi = c["lang"], c["req"], c["sid"], c["rasi"]
    P = lambda i: tr(PLANET, lang, i)
    R = lambda i: tr(RASI, lang, i % 12)
    N = lambda i: tr(NAK, lang, i % 27)
    lr = rasi[9]
    house = lambda i: (rasi[i] - lr) % 12 + 1
    hlord = lambda n: RLORD[(lr + n - 1) % 12]
    nak, pada = c["nak"]
    lon_all = sid[:9] + [c["lagna"]]
    planets = {}
    for i in [9] + list(range(9)):
        x = lon_all[i]
        ni, pa = nak_of(x)
        dg = dignity(i, rasi[i])
        st = "-" if dg == "" else tr(STATUS, lang, dg)
        detail = "" if i == 9 else tx(lang, f"{st}, {house(i)}-ம் வீடு", f"{st}, house {house(i)}") + \
            (tx(lang, ", வக்ரம்", ", retrograde") if c["retro"][i] and i < 7 else "")
        planets[KEYS[i]] = {"tamil_name": P(i), "deg_360": round(x, 4), "deg_in_rasi": round(x % 30, 4),
                            "dms": dms(x, True), "colon_360": colon(x), "colon_30": colon(x % 30),
                            "rasi_tamil": R(rasi[i]), "rasi_idx": rasi[i], "nakshatra_tamil": N(ni), "pada": pa,
                            "lord": P(DASHA[ni % 9]), "navamsa_tamil": R(navamsa(x)), "navamsa_idx": navamsa(x),
                            "status": st, "detailed_status": detail, "is_retrograde": i < 9 and c["retro"][i]}
    occ = [[i for i in range(9) if rasi[i] == r] for r in range(12)]
    bhavas = [{"num": n + 1, "name": tr(BHAVA, lang, n), "rasi_tamil": R(lr + n), "lord": P(RLORD[(lr + n) % 12]),
               "mid_deg": f"{dms((c['lagna'] + 30 * n) % 360, True)} {R(lr + n)}",
               "occupants_str": ", ".join(P(i) for i in occ[(lr + n) % 12]), "significance": tr(BHAVA_SIG, lang, n)}
              for n in range(12)]
    # ashtakavarga: contributors are the 7 planets and the lagna
    pos = rasi[:7] + [lr]
    bav = [[sum(format((r - pos[k]) % 12 + 1, "x") in BAV[p].split()[k] for k in range(8)) for r in range(12)]
           for p in range(7)]
    sav = [sum(bav[p][r] for p in range(7)) for r in range(12)]
    strong = lambda n: tx(lang, "பலம்", "Strong") if n >= 28 else tx(lang, "பலவீனம்", "Weak")
    ashtaka = {"total_points": sum(sav), "rasi_points": [
        {"rasi_idx": r, "rasi_tamil": R(r), "points": sav[r], "status": strong(sav[r]),
         "planet_breakup": {KEYS[p]: bav[p][r] for p in range(7)}} for r in range(12)]}
    bhinna = {KEYS[p]: {"planet_key": KEYS[p], "tamil_name": P(p), "total_points": sum(bav[p]),
                        "grid": [{"rasi_idx": r, "rasi_tamil": R(r), "points": bav[p][r], "label": "•" * bav[p][r]}
                                 for r in range(12)]} for p in range(7)}
    # doshas and yogas
    sv, exempt, hl, hm = sevai(c)
    ra = sid[7]
    side = [(sid[i] - ra) % 360 < 180 for i in range(7)]
    kalasarpa = all(side) or not any(side)
    naga = house(7) in (1, 2, 7, 8) or house(8) in (1, 2, 7, 8)
    pitru = rasi[0] in (rasi[7], rasi[8])
    yes, no, exm = tx(lang, "உண்டு", "Present"), tx(lang, "இல்லை", "Absent"), tx(lang, "விலக்கு", "Exempted")
    sv_status = (exm if exempt else yes) if sv else no
    sv_desc = tx(lang, f"செவ்வாய் லக்னத்திலிருந்து {hl}-ம், சந்திரனிலிருந்து {hm}-ம் வீட்டில்.",
                 f"Mars is in house {hl} from the Lagna and {hm} from the Moon.") + "".join(" " + e + "." for e in exempt)
    ks_desc = tx(lang, "எல்லா கிரகங்களும் ராகு-கேது அச்சின் ஒரு பக்கம்." if kalasarpa else
                 "கிரகங்கள் ராகு-கேது அச்சின் இரு பக்கமும் உள்ளன.",
                 "All planets lie on one side of the Rahu-Ketu axis." if kalasarpa else
                 "Planets lie on both sides of the Rahu-Ketu axis.")
    doshas = [
        {"name": tx(lang, "செவ்வாய் தோஷம்", "Sevvai (Mars) Dosha"), "status": sv_status, "description": sv_desc},
        {"name": tx(lang, "கால சர்ப்ப தோஷம்", "Kala Sarpa Dosha"), "status": yes if kalasarpa else no,
         "description": ks_desc},
        {"name": tx(lang, "ராகு-கேது தோஷம்", "Rahu-Ketu Dosha"), "status": yes if naga else no,
         "description": tx(lang, f"ராகு {house(7)}-ம், கேது {house(8)}-ம் வீட்டில்.",
                           f"Rahu in house {house(7)}, Ketu in house {house(8)}.")},
        {"name": tx(lang, "பித்ரு தோஷம்", "Pitru Dosha"), "status": yes if pitru else no,
         "description": tx(lang, f"சூரியன் {R(rasi[0])}, ராகு {R(rasi[7])}, கேது {R(rasi[8])}.",
                           f"Sun in {R(rasi[0])}, Rahu in {R(rasi[7])}, Ketu in {R(rasi[8])}.")}]
    from_moon = lambda i: (rasi[i] - rasi[1]) % 12 + 1
    yogas = []
    if from_moon(4) in (1, 4, 7, 10):
        yogas.append((tx(lang, "கஜகேசரி யோகம்", "Gaja Kesari Yoga"),
                      tx(lang, f"குரு சந்திரனிலிருந்து {from_moon(4)}-ம் வீட்டில்: புகழ், செல்வம்.",
                         f"Jupiter is in house {from_moon(4)} from the Moon: fame and wealth.")))
    if rasi[0] == rasi[3]:
        yogas.append((tx(lang, "புத-ஆதித்ய யோகம்", "Budha-Aditya Yoga"),
                      tx(lang, f"சூரியனும் புதனும் {R(rasi[0])} ராசியில்: கூர்மையான அறிவு.",
                         f"Sun and Mercury together in {R(rasi[0])}: sharp intellect.")))
    if rasi[1] == rasi[2]:
        yogas.append((tx(lang, "சந்திர-மங்கள யோகம்", "Chandra-Mangala Yoga"),
                      tx(lang, f"சந்திரனும் செவ்வாயும் {R(rasi[1])} ராசியில்: பொருள் சேர்க்கை.",
                         f"Moon and Mars together in {R(rasi[1])}: earning power.")))
    for i, ta, en in ((2, "ருசக", "Ruchaka"), (3, "பத்ர", "Bhadra"), (4, "ஹம்ச", "Hamsa"), (5, "மாளவ்ய", "Malavya"),
                      (6, "சச", "Sasa")):
        if dignity(i, rasi[i]) in (0, 2) and house(i) in (1, 4, 7, 10):
            yogas.append((tx(lang, f"{ta} யோகம்", f"{en} Yoga"),
                          tx(lang, f"{P(i)} {R(rasi[i])} ராசியில் ஆட்சி/உச்சம், {house(i)}-ம் வீடு (கேந்திரம்).",
                             f"{P(i)} strong in {R(rasi[i])}, house {house(i)} (a kendra).")))
    if not any(from_moon(i) in (2, 12) for i in (2, 3, 4, 5, 6)):
        yogas.append((tx(lang, "கேமத்ரும யோகம்", "Kemadruma Yoga"),
                      tx(lang, "சந்திரனுக்கு இருபுறமும் கிரகம் இல்லை.", "No planet in the 2nd or 12th from the Moon.")))
    # predictions from the computed signs and lords
    ll, moon_r = hlord(1), rasi[1]
    pi = lambda p, k: PINFO[p][k + (0 if lang == "ta" else 1)]
    elem = [tx(lang, "உற்சாகமானது", "enthusiastic"), tx(lang, "நிலையானது", "steady"),
            tx(lang, "சிந்தனை மிக்கது", "thoughtful"), tx(lang, "உணர்ச்சி மிக்கது", "sensitive")][moon_r % 4]
    st_of = lambda p: tr(STATUS, lang, dignity(p, rasi[p]))
    preds = {
        "personality": tx(lang, f"{R(lr)} லக்னம்; லக்னாதிபதி {P(ll)} {house(ll)}-ம் வீட்டில்: {pi(ll, 0)} உடையவர். "
                                f"சந்திரன் {R(moon_r)} ராசியில் — மனம் {elem}.",
                          f"{R(lr)} ascendant; its lord {P(ll)} sits in house {house(ll)}: {pi(ll, 0)}. "
                          f"Moon in {R(moon_r)} makes the mind {elem}."),
        "education": tx(lang, f"5-ம் அதிபதி {P(hlord(5))} {house(hlord(5))}-ம் வீட்டில் ({st_of(hlord(5))}); "
                              f"புதன் {house(3)}-ம் வீட்டில்.",
                        f"5th lord {P(hlord(5))} in house {house(hlord(5))} ({st_of(hlord(5))}); Mercury in house "
                        f"{house(3)}."),
        "career": tx(lang, f"10-ம் அதிபதி {P(hlord(10))} ({house(hlord(10))}-ம் வீடு): {pi(hlord(10), 2)} துறைகள் ஏற்றவை.",
                     f"10th lord {P(hlord(10))} in house {house(hlord(10))}: suited to {pi(hlord(10), 2)}."),
        "marriage": tx(lang, f"7-ம் அதிபதி {P(hlord(7))} {house(hlord(7))}-ம் வீட்டில்; சுக்கிரன் {R(rasi[5])} "
                             f"({st_of(5)}). செவ்வாய் தோஷம்: {sv_status}.",
                       f"7th lord {P(hlord(7))} in house {house(hlord(7))}; Venus in {R(rasi[5])} ({st_of(5)}). "
                       f"Mars dosha: {sv_status}."),
        "health": tx(lang, f"லக்னாதிபதி {P(ll)} {st_of(ll)}; 6-ம் அதிபதி {P(hlord(6))} {house(hlord(6))}-ம் வீட்டில்.",
                     f"Lagna lord {P(ll)} is {st_of(ll)}; 6th lord {P(hlord(6))} in house {house(hlord(6))}."),
        "lucky_gem": pi(ll, 4), "lucky_color": pi(ll, 6),
        "lucky_numbers": ", ".join(str(n) for n in sorted({PINFO[ll][8], PINFO[RLORD[moon_r]][8]})),
        "lucky_deity": pi(ll, 9)}
    # nava tharas
    thara_names = tx(lang, "ஜென்ம சம்பத் விபத் க்ஷேம பிரத்யக் சாதக வதை மித்ர பரம_மித்ர",
                     "Janma Sampat Vipat Kshema Pratyak Sadhaka Vadha Mitra Parama_Mitra")
    advice = tx(lang, "உடல்_நலத்தில்_கவனம் செல்வம்,_நல்லது தடைகள்,_தவிர்க்கவும் நலம்,_நல்லது எதிர்ப்பு,_தவிர்க்கவும் "
                      "காரிய_சித்தி,_நல்லது ஆபத்து,_தவிர்க்கவும் நட்பு,_நல்லது மிக_நல்லது",
                "Care_for_health Wealth,_good Obstacles,_avoid Well-being,_good Opposition,_avoid Success,_good "
                "Danger,_avoid Friendship,_good Very_good")
    tharas = [{"thara_name": W(thara_names)[t] + tx(lang, " தாரை", " Tara"), "graha": P(DASHA[(nak + t) % 9]),
               "advice": W(advice)[t], "star1": N(nak + t), "star2": N(nak + t + 9), "star3": N(nak + t + 18)}
              for t in range(9)]
    aspects = []
    for p in range(7):
        for a in sorted({7} | {2: {4, 8}, 4: {5, 9}, 6: {3, 10}}.get(p, set())):
            tr_ = (rasi[p] + a - 1) % 12
            hit = [P(q) for q in range(9) if q != p and rasi[q] == tr_]
            if hit:
                aspects.append({"planet": P(p), "house_from": house(p), "aspect": a, "target_planet": ", ".join(hit),
                                "target_house": (tr_ - lr) % 12 + 1})
    so = SOONYA[c["ti"] % 15]
    ti, paksha = c["ti"], c["ti"] // 15
    tname = tr(THITHI, lang, 14 + paksha if ti % 15 == 14 else ti % 15)
    nz = c["elapsed"] * 2.5  # nazhigai since sunrise
    tyi = (c["birth"].year - 1987 - (1 if c["birth"].month <= 4 and c["srasi"] >= 8 else 0)) % 60
    return {
        "name": want_str(req, "name"), "gender": want_str(req, "gender", "ஆண்"),
        "birth_date_str": ddmmyyyy(c["birth"]), "birth_time_str": clock(c["birth"].hour + c["birth"].minute / 60),
        "city_name": c["city"], "tz_offset": c["tz"],
        "geo_str": f"{abs(c['lat']):.2f}°{'N' if c['lat'] >= 0 else 'S'}, {abs(c['lon']):.2f}°{'E' if c['lon'] >= 0 else 'W'}",
        "tamil_year": tr(TYEAR, lang, tyi), "tamil_month": tr(TMONTH, lang, c["srasi"]), "tamil_date": c["tdate"],
        "vaaram": tr(WEEKDAY, lang, c["wd"]), "nakshatra": N(nak), "pada": pada,
        "nak_letters": tr(LETTERS, lang, nak)[pada - 1] + " (" + ", ".join(tr(LETTERS, lang, nak)) + ")",
        "moon_rasi": R(rasi[1]), "lagna_rasi": R(lr), "thithi": tname,
        "thithi_name": f"{tr(PAKSHA, lang, paksha)} {tname} ({ti % 15 + 1})", "paksham": tr(PAKSHA, lang, paksha),
        "yogam": tr(YOGA, lang, c["yoga"]),
        "karanam": tr(KARANA, lang, 10 if c["half"] == 0 else 7 + c["half"] - 57 if c["half"] >= 57 else (c["half"] - 1) % 7),
        "thithi_soonya": ", ".join(R(r) for r in so) or "-",
        "udayathi_nazhigai": f"{int(nz)}.{int((nz % 1) * 60):02d}",
        "udayathi_nazhigai_text": tx(lang, f"{int(nz)} நாழிகை {int((nz % 1) * 60)} விநாடி",
                                     f"{int(nz)} nazhigai {int((nz % 1) * 60)} vinadi"),
        "sunrise_str": clock(c["rise"]), "sunset_str": clock(c["set"]),
        "ayanamsha_str": tx(lang, "லாஹிரி ", "Lahiri ") + dms(c["ayan"]),
        "planets_data": planets,
        "rasi_chart": chart(c, lambda x: int(x // 30)), "navamsa_chart": chart(c, lambda x: navamsa(x)),
        "dasha_info": dasha(c), "bhavas_data": bhavas, "ashtakavarga_data": ashtaka,
        "yogas_data": [{"name": n, "description": d} for n, d in yogas],
        "dosha_info": {"sevai_dosha": sv and not exempt, "sevai_status": sv_status + " — " + sv_desc,
                       "exemptions": exempt, "kalasarpa": kalasarpa,
                       "kalasarpa_status": (yes if kalasarpa else no) + " — " + ks_desc},
        "predictions_data": preds,
        "printed_date_str": ddmmyyyy(datetime.now()),
        "nava_tharas": tharas, "bhinna_ashtakavarga": bhinna, "doshas_table": doshas, "aspects_table": aspects,
    }


# ── marriage matching
GANA = [0, 1, 2, 1, 0, 1, 0, 0, 2, 2, 1, 1, 0, 2, 0, 2, 0, 2, 2, 1, 1, 0, 2, 2, 1, 1, 0]
YONI = [0, 1, 2, 3, 3, 4, 5, 2, 5, 6, 6, 7, 8, 9, 8, 9, 10, 10, 4, 11, 12, 11, 13, 0, 13, 7, 1]
YONI_ENEMY = {(0, 8), (1, 13), (2, 11), (3, 12), (4, 10), (5, 6), (7, 9)}
VEDHA = {(0, 17), (1, 16), (2, 15), (3, 14), (5, 21), (6, 20), (7, 19), (8, 18), (9, 26), (10, 25), (11, 24),
         (12, 23), (4, 13), (13, 22), (4, 22)}
VASYA = {0: [4, 7], 1: [3, 6], 2: [5], 3: [7, 8], 4: [6], 5: [2, 11], 6: [5, 9], 7: [3], 8: [11], 9: [10], 10: [0],
         11: [9]}
GANA_N = {"ta": W("தேவ_கணம் மனுஷ_கணம் ராட்சஸ_கணம்"), "en": W("Deva Manushya Rakshasa")}
YONI_N = {"ta": W("குதிரை யானை ஆடு பாம்பு நாய் பூனை எலி பசு எருமை புலி மான் குரங்கு கீரி சிங்கம்"),
          "en": W("Horse Elephant Goat Serpent Dog Cat Rat Cow Buffalo Tiger Deer Monkey Mongoose Lion")}
RAJJU_N = {"ta": W("பாத_ரஜ்ஜு கடி_ரஜ்ஜு நாபி_ரஜ்ஜு கண்ட_ரஜ்ஜு சிரோ_ரஜ்ஜு"), "en": W("Paada Kati Nabhi Kantha Siro")}
PORUTHAM = {"ta": W("தினப்_பொருத்தம் கணப்_பொருத்தம் மகேந்திரப்_பொருத்தம் ஸ்திரீ_தீர்க்கப்_பொருத்தம் யோனிப்_பொருத்தம் "
                    "ராசிப்_பொருத்தம் ராசி_அதிபதி_பொருத்தம் வசியப்_பொருத்தம் ரஜ்ஜுப்_பொருத்தம் வேதைப்_பொருத்தம்"),
            "en": W("Dina Gana Mahendra Stree_Deergha Yoni Rasi Rasiyathipathi Vasya Rajju Vedhai"),
            "te": W("దిన గణ మాహేంద్ర స్త్రీదీర్ఘ యోని రాశి రాశ్యధిపతి వశ్య రజ్జు వేధ"),
            "hi": W("दिन गण माहेन्द्र स्त्री_दीर्घ योनि राशि राशि_स्वामी वश्य रज्जु वेध")}


def rajju(star):
    return [0, 1, 2, 3, 4, 3, 2, 1, 0][star % 9]


def match(req):
    lang, cards, sev = lang_of(req), {}, {}
    gs, bs = req.get("girl_star_idx"), req.get("boy_star_idx")
    if gs is not None and bs is not None:
        gs, bs = want_int(req, "girl_star_idx", 0, 26), want_int(req, "boy_star_idx", 0, 26)
        gr = want_int(req, "girl_rasi_idx", 0, 11, int(gs * 4 // 9))
        br = want_int(req, "boy_rasi_idx", 0, 11, int(bs * 4 // 9))
        sev = {who: req.get(who + "_sevai") is True for who in ("girl", "boy")}
        for who, s, r in (("girl", gs, gr), ("boy", bs, br)):
            p = req.get(who) if isinstance(req.get(who), dict) else {}
            cards[who] = {"name": want_str(p, "name"), "star": tr(NAK, lang, s), "rasi": tr(RASI, lang, r),
                          "sevai_dosha": sev[who]}
    elif isinstance(req.get("girl"), dict) and isinstance(req.get("boy"), dict):
        for who in ("girl", "boy"):
            try:
                c = compute(dict(req[who], lang=lang))
            except BadRequest as e:
                raise BadRequest(f"{who}: {e}")
            present, exempt, _, _ = sevai(c)
            sev[who] = present and not exempt
            cards[who] = {"name": want_str(req[who], "name"), "star": tr(NAK, lang, c["nak"][0]), "pada": c["nak"][1],
                          "rasi": tr(RASI, lang, c["rasi"][1]), "lagna": tr(RASI, lang, c["rasi"][9]),
                          "sevai_dosha": sev[who], "_s": c["nak"][0], "_r": c["rasi"][1]}
        gs, gr, bs, br = cards["girl"].pop("_s"), cards["girl"].pop("_r"), cards["boy"].pop("_s"), cards["boy"].pop("_r")
    else:
        raise BadRequest("give girl_star_idx and boy_star_idx, or both girl and boy birth details")
    cnt = (bs - gs) % 27 + 1
    rc = (br - gr) % 12 + 1
    gl, bl = RLORD[gr], RLORD[br]
    fr = FRIEND[gl][bl] + FRIEND[bl][gl]
    ga, ba = GANA[gs], GANA[bs]
    gy, by = YONI[gs], YONI[bs]
    scores = [
        1.0 if cnt % 9 in (0, 2, 4, 6, 8) else 0.0,
        1.0 if ga == ba or (ga, ba) == (0, 1) else 0.5 if (ga, ba) == (1, 0) else 0.0,
        1.0 if cnt in (4, 7, 10, 13, 16, 19, 22, 25) else 0.0,
        1.0 if cnt > 13 else 0.5 if cnt >= 7 else 0.0,
        1.0 if gy == by else 0.0 if (gy, by) in YONI_ENEMY or (by, gy) in YONI_ENEMY else 0.5,
        0.0 if rc in (2, 6, 8, 12) else (0.5 if rc == 1 and gs == bs else 1.0),
        1.0 if gl == bl or fr == "FF" else 0.0 if "E" in fr else 0.5,
        1.0 if br in VASYA[gr] or gr in VASYA[br] else 0.0,
        0.0 if rajju(gs) == rajju(bs) else 1.0,
        0.0 if (gs, bs) in VEDHA or (bs, gs) in VEDHA else 1.0]
    R, N, P = (lambda i: tr(RASI, lang, i)), (lambda i: tr(NAK, lang, i)), (lambda i: tr(PLANET, lang, i))
    G, Y, J = (lambda i: tr(GANA_N, lang, i)), (lambda i: tr(YONI_N, lang, i)), (lambda i: tr(RAJJU_N, lang, i))
    desc = [
        tx(lang, f"பெண் நட்சத்திரத்திலிருந்து ஆண் நட்சத்திரம் {cnt}-வது (மீதி {cnt % 9}).",
           f"Boy's star is number {cnt} from the girl's (remainder {cnt % 9} after 9)."),
        f"{G(ga)} / {G(ba)}",
        tx(lang, f"எண்ணிக்கை {cnt}.", f"Star count {cnt}."),
        tx(lang, f"எண்ணிக்கை {cnt} (13-க்கு மேல் உத்தமம்).", f"Star count {cnt} (above 13 is best)."),
        f"{Y(gy)} / {Y(by)}",
        tx(lang, f"ஆண் ராசி பெண் ராசியிலிருந்து {rc}-வது.", f"Boy's rasi is number {rc} from the girl's."),
        f"{P(gl)} / {P(bl)}",
        f"{R(gr)} / {R(br)}",
        f"{J(rajju(gs))} / {J(rajju(bs))}",
        f"{N(gs)} / {N(bs)}"]
    imp = [tx(lang, "முக்கியம்", "Important"), tx(lang, "சாதாரணம்", "Normal"), tx(lang, "மிக முக்கியம்", "Vital")]
    status = {1.0: tx(lang, "பொருத்தம் உண்டு", "Matched"), 0.5: tx(lang, "மத்திமம்", "Average"),
              0.0: tx(lang, "பொருத்தம் இல்லை", "Not matched")}
    items = [{"name": tr(PORUTHAM, lang, i), "english": PORUTHAM["en"][i],
              "importance": imp[2 if i in (8, 9) else 0 if i in (0, 1, 4, 5) else 1], "status": status[scores[i]],
              "score": scores[i], "max_score": 1.0, "description": desc[i]} for i in range(10)]
    total = sum(scores)
    if scores[8] == 0 or scores[9] == 0:
        badge, color = tx(lang, "பரிந்துரையில்லை", "Not advised"), "red"
        verdict = tx(lang, "ரஜ்ஜு அல்லது வேதை பொருத்தம் இல்லை; திருமணத்துக்குப் பரிந்துரைக்க இயலாது.",
                     "Rajju or Vedhai does not match; the match is not advised.")
    elif total >= 7:
        badge, color = tx(lang, "உத்தமம்", "Excellent"), "green"
        verdict = tx(lang, f"{total:g}/10 பொருத்தங்கள்: சிறந்த பொருத்தம்.", f"{total:g}/10 matched: an excellent match.")
    elif total >= 5:
        badge, color = tx(lang, "மத்திமம்", "Average"), "orange"
        verdict = tx(lang, f"{total:g}/10 பொருத்தங்கள்: மத்திமமான பொருத்தம்.", f"{total:g}/10 matched: an average match.")
    else:
        badge, color = tx(lang, "அதமம்", "Poor"), "red"
        verdict = tx(lang, f"{total:g}/10 பொருத்தங்கள் மட்டுமே.", f"Only {total:g}/10 matched.")
    g, b = sev["girl"], sev["boy"]
    sd_status = tx(lang, "தோஷ சாம்யம் உண்டு", "Balanced") if g == b else tx(lang, "தோஷ சாம்யம் இல்லை", "Not balanced")
    sd_desc = (tx(lang, "இருவருக்கும் செவ்வாய் தோஷம் உண்டு.", "Both have Mars dosha.") if g and b else
               tx(lang, "இருவருக்கும் செவ்வாய் தோஷம் இல்லை.", "Neither has Mars dosha.") if not g and not b else
               tx(lang, f"{'பெண்ணுக்கு' if g else 'ஆணுக்கு'} மட்டும் செவ்வாய் தோஷம்.",
                  f"Only the {'girl' if g else 'boy'} has Mars dosha."))
    return {"girl_star": N(gs), "boy_star": N(bs), "girl_rasi": R(gr), "boy_rasi": R(br),
            "girl_rajju": J(rajju(gs)), "boy_rajju": J(rajju(bs)), "girl_gana": G(ga), "boy_gana": G(ba),
            "girl_yoni": Y(gy), "boy_yoni": Y(by), "total_score": total, "max_score": 10.0,
            "score_percentage": int(round(total * 10)), "verdict": verdict, "verdict_badge": badge,
            "verdict_color": color, "poruthams": items,
            "sevai_dosha": {"girl_dosha": g, "boy_dosha": b, "status": sd_status, "description": sd_desc},
            "boy_info": cards["boy"], "girl_info": cards["girl"]}


# ── PDF (one page, Helvetica, Latin text only)
def latin(s):
    return "".join(ch for ch in str(s) if ord(ch) < 256)


def pdf(lines):
    lines = lines[:110]
    lead = min(14.0, 770.0 / max(1, len(lines)))
    esc = lambda s: latin(s).replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")
    body = f"BT /F1 {lead * 0.78:.1f} Tf {lead:.1f} TL 40 805 Td\n" + "".join(f"({esc(l)}) '\n" for l in lines) + "ET\n"
    stream = body.encode("latin-1", "replace")
    objs = [b"<< /Type /Catalog /Pages 2 0 R >>", b"<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
            b"<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 4 0 R >> >> "
            b"/Contents 5 0 R >>",
            b"<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica /Encoding /WinAnsiEncoding >>",
            b"<< /Length %d >>\nstream\n" % len(stream) + stream + b"endstream"]
    out, offs = bytearray(b"%PDF-1.4\n"), []
    for n, o in enumerate(objs, 1):
        offs.append(len(out))
        out += b"%d 0 obj\n" % n + o + b"\nendobj\n"
    x = len(out)
    out += b"xref\n0 %d\n0000000000 65535 f \n" % (len(objs) + 1) + b"".join(b"%010d 00000 n \n" % o for o in offs)
    out += b"trailer\n<< /Size %d /Root 1 0 R >>\nstartxref\n%d\n%%%%EOF\n" % (len(objs) + 1, x)
    return bytes(out)


def wrap(text, width=100):
    out, cur = [], ""
    for w in latin(text).split():
        if cur and len(cur) + len(w) >= width:
            out.append(cur)
            cur = "   " + w
        else:
            cur = f"{cur} {w}" if cur else w
    return out + [cur] if cur else out


def header(req):
    a = req.get("astrologer_info") if isinstance(req.get("astrologer_info"), dict) else {}
    s = " | ".join(x for x in (latin(a.get(k) or "").strip() for k in ("name", "title", "phone")) if x)
    return [s, ""] if s else []


def horoscope_pdf(req):
    c = compute(dict(req, lang="en"))
    r = build(c)
    gender = {"ஆண்": "Male", "பெண்": "Female"}.get(r["gender"], latin(r["gender"]))
    lines = header(req) + [
        f"Horoscope: {latin(r['name']).strip() or '-'}", "",
        f"Born {r['birth_date_str']} at {r['birth_time_str']}   Gender: {gender}",
        f"Place: {latin(r['city_name']).strip() or '-'} ({r['geo_str'].replace('°', ' ')}), UTC{c['tz']:+g}",
        f"Lagna: {r['lagna_rasi']}   Moon rasi: {r['moon_rasi']}   Nakshatra: {r['nakshatra']} pada {r['pada']}",
        f"Weekday: {r['vaaram']}   {r['thithi_name']}   Yoga: {r['yogam']}   Karana: {r['karanam']}",
        f"Tamil date: {r['tamil_year']} year, {r['tamil_month']} {r['tamil_date']}",
        f"Sunrise {r['sunrise_str']}   Sunset {r['sunset_str']}   Ayanamsha {r['ayanamsha_str']}", ""]
    lines += [f"{k}: {p['rasi_tamil']} {p['dms']}, {p['nakshatra_tamil']} pada {p['pada']}, navamsa {p['navamsa_tamil']}, "
              f"{p['status']}{', retrograde' if p['is_retrograde'] else ''}" for k, p in r["planets_data"].items()]
    lines.append("")
    for title in ("rasi", "navamsa"):
        lines += wrap(f"{title.capitalize()} chart: " + "; ".join(
            f"{RASI['en'][i]}: {' '.join(x)}" for i, x in enumerate(r[title + "_chart"]) if x))
    lines += ["", f"Dasha balance at birth: {r['dasha_info']['starting_lord']} {r['dasha_info']['balance_str']}"]
    lines += [f"   {b['lord']}: {b['start_date']} to {b['end_date']}{'  (current)' if b['is_current'] else ''}"
              for b in r["dasha_info"]["timeline"]]
    if want_str(req, "format_type") == "full":
        lines += ["", "Bhavas:"] + [f"   {b['num']}. {b['name']}: {b['rasi_tamil']}, lord {b['lord']}"
                                     + (f", holds {b['occupants_str']}" if b["occupants_str"] else "") for b in r["bhavas_data"]]
        lines += ["", "Sarvashtakavarga: " + ", ".join(f"{RASI['en'][p['rasi_idx']][:3]} {p['points']}"
                                                       for p in r["ashtakavarga_data"]["rasi_points"])]
        lines += ["", "Doshas: " + "; ".join(f"{d['name']}: {d['status']}" for d in r["doshas_table"])]
        lines += wrap("Yogas: " + ("; ".join(y["name"] for y in r["yogas_data"]) or "none"))
        for k in ("personality", "career", "marriage"):
            lines += wrap(f"{k.capitalize()}: {r['predictions_data'][k]}")
    return pdf(lines)


def match_pdf(req):
    m = match(dict(req, lang="en"))
    gi, bi = m["girl_info"], m["boy_info"]
    lines = header(req) + ["Marriage matching (10 poruthams)", "",
                           f"Bride: {latin(gi['name']).strip() or '-'}   Star: {m['girl_star']}   Rasi: {m['girl_rasi']}   "
                           f"Gana: {m['girl_gana']}   Yoni: {m['girl_yoni']}   Rajju: {m['girl_rajju']}",
                           f"Groom: {latin(bi['name']).strip() or '-'}   Star: {m['boy_star']}   Rasi: {m['boy_rasi']}   "
                           f"Gana: {m['boy_gana']}   Yoni: {m['boy_yoni']}   Rajju: {m['boy_rajju']}", ""]
    lines += [f"{p['english']}: {p['status']} {p['score']:g}/{p['max_score']:g} - {p['description']}" for p in m["poruthams"]]
    lines += ["", f"Total: {m['total_score']:g} / {m['max_score']:g} ({m['score_percentage']}%)   {m['verdict_badge']}",
              m["verdict"], f"Mars dosha: {m['sevai_dosha']['status']} - {m['sevai_dosha']['description']}"]
    return pdf(lines)


# ── licence and sign-in stand-ins
USERS, USERS_LOCK = {}, threading.Lock()


def handshake(req):
    if not isinstance(req.get("hwid"), str):
        raise BadRequest("field 'hwid' must be a string")
    return {"status": "LOCKED", "days_left": 0, "lock_reason": "NO_LICENSE",
            "lock_message": "இந்தக் கணினியில் உரிமம் எதுவும் செயலில் இல்லை. (No licence is active on this machine.)",
            "server_time": datetime.now(timezone.utc).isoformat(timespec="seconds")}


def pw_hash(password, salt):
    return hashlib.pbkdf2_hmac("sha256", password.encode(), salt, 100_000)


def session(u):
    user = {k: u[k] for k in ("id", "full_name", "phone", "email", "city")}
    # The licence stand-in grants nothing, so an account carries no licence either.
    user.update(status="LOCKED", plan_type="none", days_left=0)
    return {"token": secrets.token_hex(24), "user": user, "savedAtMillis": int(time.time() * 1000)}


def register(req):
    name, phone, pw = want_str(req, "full_name").strip(), want_str(req, "phone").strip(), want_str(req, "password")
    if not name or not phone or not pw:
        raise BadRequest("full_name, phone and password are required")
    with USERS_LOCK:
        if phone in USERS:
            return 409, {"error": "இந்த தொலைபேசி எண் ஏற்கனவே பதிவு செய்யப்பட்டுள்ளது. (This phone number is already registered.)"}
        salt = os.urandom(16)
        u = {"id": len(USERS) + 1, "full_name": name, "phone": phone, "email": want_str(req, "email").strip(),
             "city": want_str(req, "city").strip(), "salt": salt, "hash": pw_hash(pw, salt)}
        USERS[phone] = u
    return 200, session(u)


def login(req):
    who, pw = want_str(req, "phone_or_email").strip(), want_str(req, "password")
    if not who or not pw:
        raise BadRequest("phone_or_email and password are required")
    with USERS_LOCK:
        u = USERS.get(who) or next((x for x in USERS.values() if x["email"] and x["email"].lower() == who.lower()), None)
    if u is None or not hmac.compare_digest(pw_hash(pw, u["salt"]), u["hash"]):
        return 401, {"error": "தவறான தொலைபேசி/மின்னஞ்சல் அல்லது கடவுச்சொல். (Wrong phone/e-mail or password.)"}
    return 200, session(u)


ROUTES = {
    ("GET", "/api/ping"): lambda _: (200, {"status": "ok"}),
    ("POST", "/api/generate"): lambda b: (200, build(compute(b))),
    ("POST", "/api/match"): lambda b: (200, match(b)),
    ("POST", "/api/export-pdf"): lambda b: (200, horoscope_pdf(b)),
    ("POST", "/api/export-match-pdf"): lambda b: (200, match_pdf(b)),
    ("POST", "/api/license/handshake"): lambda b: (200, handshake(b)),
    ("POST", "/api/license/activate"): lambda _: (403, {
        "error": "இந்த உரிமச் சாவி ஏற்கப்படவில்லை. (This licence key was not accepted.)"}),
    ("POST", "/api/auth/register"): register,
    ("POST", "/api/auth/login"): login,
}


class Handler(BaseHTTPRequestHandler):
    def send(self, code, payload):
        if isinstance(payload, bytes):
            data, ctype = payload, "application/pdf"
        else:
            data, ctype = json.dumps(payload, ensure_ascii=False).encode(), "application/json; charset=utf-8"
        self.send_response(code)
        self.send_header("Content-Type", ctype)
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def handle_any(self, method):
        if not hmac.compare_digest(self.headers.get("X-Jathagam-Token", "").encode(), TOKEN.encode()):
            return self.send(403, {"error": "invalid or missing X-Jathagam-Token"})
        route = ROUTES.get((method, urlsplit(self.path).path))
        if route is None:
            return self.send(404, {"error": f"no route {method} {urlsplit(self.path).path}"})
        body = None
        if method == "POST":
            try:
                body = json.loads(self.rfile.read(int(self.headers.get("Content-Length") or 0)) or b"null")
            except (ValueError, UnicodeDecodeError):
                return self.send(400, {"error": "body is not valid JSON"})
            if not isinstance(body, dict):
                return self.send(400, {"error": "request body must be a JSON object"})
        try:
            self.send(*route(body))
        except BadRequest as e:
            self.send(400, {"error": str(e)})
        except Exception as e:  # keep the server up; report the failure to the GUI
            self.send(500, {"error": f"calculation failed: {e}"})

    do_GET = do_POST = do_PUT = do_DELETE = do_PATCH = lambda self: self.handle_any(self.command)
    log_message = lambda self, *args: None


def watch_parent(pid):
    """Exit once the GUI process is gone (os.kill(pid, 0) would terminate it on Windows)."""
    if os.name == "nt":
        import ctypes
        h = ctypes.windll.kernel32.OpenProcess(0x00100000, False, pid)  # SYNCHRONIZE
        alive = lambda: h and ctypes.windll.kernel32.WaitForSingleObject(h, 0) != 0
    else:
        def alive():
            try:
                os.kill(pid, 0)
            except ProcessLookupError:
                return False
            except PermissionError:
                pass
            return True
    while alive():
        time.sleep(2)
    os._exit(0)


TOKEN = os.environ.get("JATHAGAM_BACKEND_TOKEN", "")

if __name__ == "__main__":
    if not TOKEN:
        sys.exit("JATHAGAM_BACKEND_TOKEN is not set")
    if os.environ.get("JATHAGAM_PARENT_PID", "").strip().isdigit():
        threading.Thread(target=watch_parent, args=(int(os.environ["JATHAGAM_PARENT_PID"]),), daemon=True).start()
    server = ThreadingHTTPServer(("127.0.0.1", int(os.environ.get("JATHAGAM_PORT") or 5000)), Handler)
    server.serve_forever()
