-- Tables and columns that the queries of entityDB use (MariaDB).
create table channel_type (
  id int primary key
);

create table category_master (
  id int primary key,
  category_name varchar(100),
  isactive boolean default true,
  order_id int default 0
);

create table channels (
  id int auto_increment primary key,
  channel_name varchar(200),
  channel_logo varchar(500),
  channel_logo_path varchar(500),
  url varchar(500),
  udp_url varchar(200),
  lcn int,
  epg_id int,
  category_id int,
  isactive boolean default true,
  is_drm boolean default false,
  istranscode boolean default false,
  catchup_on boolean default false,
  catchup_days int default 0,
  catchup_stop_date datetime,
  channel_type int,
  program_no int,
  out_inter varchar(50),
  updated_date datetime
);

create table channel_allocation (
  channel_id int,
  category_id int
);

create table channel_settings (
  name varchar(100),
  image_url varchar(500)
);

create table audio_track_details (
  id int auto_increment primary key,
  codec varchar(50),
  language varchar(50),
  isactive boolean default true,
  updated_date datetime
);

create table log (
  id int auto_increment primary key,
  username varchar(100),
  access_ip varchar(50),
  action varchar(100),
  remarks1 varchar(200),
  log_date datetime,
  old text,
  new text
);

create table input (
  id int auto_increment primary key,
  udp varchar(200),
  stream_count int default 1,
  i_status boolean default false
);

create table input_channels (
  id int auto_increment primary key,
  input_id int,
  stream_name varchar(200),
  program_no int,
  v_codec varchar(50),
  isactive boolean default true,
  is_live boolean default false,
  created_date datetime,
  updated_date datetime
);

create table interfaces (
  interface_name varchar(50) primary key,
  interface_display varchar(100)
);
