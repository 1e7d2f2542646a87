/* Tabelas do Contas Domesticas (001_part). As telas leem "select *" por posicao: a ordem das
   colunas importa. */
create table RUBRICA (
  NU_RUBRICA integer not null primary key,
  DESCRICAO  varchar(60)
);

create table FAVORECIDO (
  NU_FAVORECIDO integer not null primary key,
  NOME          varchar(60),
  TIPO          varchar(10),
  CPF_CNPJ      varchar(20),
  ENDERECO      varchar(60),
  BAIRRO        varchar(40),
  CIDADE        varchar(40),
  UF            varchar(2),
  CEP           varchar(10),
  EMAIL         varchar(60),
  SITE          varchar(60)
);

create table CONTA (
  NU_CONTA      integer not null,
  DT_CONTA      date not null,
  TIPO          varchar(10),
  VR_CONTA      numeric(15,2),
  DT_VENCIMENTO date,
  VR_PAGAMENTO  numeric(15,2),
  DT_PAGAMENTO  date,
  NU_RUBRICA    integer,
  NU_FAVORECIDO integer,
  primary key (NU_CONTA, DT_CONTA)
);
